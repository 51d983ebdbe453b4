public class NewAILizard extends NewAIAnimal {

    NewAILizard() {
        super(); // PARENT CREATOR
    }

    /**
     * NewAIAnimal.OnCreate is not called, so the jaw ID stays 0 and the step callback is never
     * registered.
     */
    public void OnCreate() {
        // intentionally skips the animal setup of the parent
    }
}

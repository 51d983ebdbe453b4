/**
 * Builds and manages the menu backdrop. It places a centered 640 by 480 back sprite, two 128 by 64
 * side frames flanking it 313 pixels below its top, and a 1024 by 768 black sprite at the origin.
 * Init must run first, creating every sprite and adding it to the module. ChangScreen repositions
 * them for a new screen size. Show and ShowMain swap the back image and toggle visibility, and
 * Hide also releases that image. Destroy frees textures and removes and deletes each sprite, after
 * which no other method can be used.
 */
public class MenuBackground
{
    
    float fSideFrameWidth = 128.0f;
    float fSideFrameHeight = 64.0f;
    float fSideFramePositionY = 313.0f;
    float fBackWidth = 640.0f;
    float fBackHeight = 480.0f;

    Module MenuModule = null;
    public Sprite Back = null;
    Sprite Left = null;
    int LeftTexture;
    Sprite Right = null;
    int RightTexture;

    Sprite Fszelakosz = null;
    int nFszelakosz;

    String sCurrentBack="none";

    void Init(Module menuModule)
    {
        MenuModule = menuModule;

        Left = (Sprite)MenuModule.CreateObject("Sprite");
        // On a 1024 by 768 screen the left frame lands at x = 512-320-128 = 64 and y = 384-240+313
        // = 457. The right frame lands at x = 832.
        Left.SetPos(new Vector(GameObject.GetScreenWidth() / 2.0f - fBackWidth / 2.0f - fSideFrameWidth, GameObject.GetScreenHeight()/2.0f - fBackHeight/2.0f+fSideFramePositionY,0.0f));
        Left.SetSize(new Vector(fSideFrameWidth,fSideFrameHeight,0.0f));
        LeftTexture=Left.AddTexture(MenuTextures.sBackBorderLeft);
        Left.SetTexture(LeftTexture, new Rect(0.0f,0.0f,1.0f,1.0f));
        MenuModule.AddSprite(Left);

        Right = (Sprite)MenuModule.CreateObject("Sprite");
        Right.SetPos(new Vector(GameObject.GetScreenWidth() / 2.0f + fBackWidth / 2.0f, GameObject.GetScreenHeight()/2.0f - fBackHeight/2.0f+fSideFramePositionY,0.0f));
        Right.SetSize(new Vector(fSideFrameWidth,fSideFrameHeight,0.0f));
        RightTexture=Right.AddTexture(MenuTextures.sBackBorderRight);
        Right.SetTexture(RightTexture, new Rect(0.0f,0.0f,1.0f,1.0f));
        MenuModule.AddSprite(Right);

        // Back gets no texture here: its image comes from SetBackground in Show. It is also the
        // sprite set to take mouse and keyboard input.
        Back = (Sprite)MenuModule.CreateObject("Sprite");
        Back.SetPos(new Vector(GameObject.GetScreenWidth() / 2.0f - fBackWidth / 2.0f, GameObject.GetScreenHeight()/2.0f - fBackHeight/2.0f,0.0f));
        Back.SetSize(new Vector(fBackWidth,fBackHeight,0.0f));        
        MenuModule.AddSprite(Back);
        Back.ProcessMouse(true);
        Back.ProcessKb(true);

        // The black sprite uses a fixed size at the origin, not the screen size.
        Fszelakosz = (Sprite)MenuModule.CreateObject("Sprite");
        Fszelakosz.SetPos(new Vector(0.0f, 0.0f,0.0f));
        Fszelakosz.SetSize(new Vector(1024.0f,768.0f,0.0f));
        nFszelakosz=Fszelakosz.AddTexture("ER_T_Black.png");
        Fszelakosz.SetTexture(nFszelakosz, new Rect(0.0f,0.0f,1.0f,1.0f));
        MenuModule.AddSprite(Fszelakosz);
    }

    void ChangScreen()
    {
        // Repeats Init's position formulas with the current screen size. The sizes never change.
        Left.SetPos(new Vector(GameObject.GetScreenWidth() / 2.0f - fBackWidth / 2.0f - fSideFrameWidth, GameObject.GetScreenHeight()/2.0f - fBackHeight/2.0f+fSideFramePositionY,0.0f));
        Left.SetSize(new Vector(fSideFrameWidth,fSideFrameHeight,0.0f));        
        Right.SetPos(new Vector(GameObject.GetScreenWidth() / 2.0f + fBackWidth / 2.0f, GameObject.GetScreenHeight()/2.0f - fBackHeight/2.0f+fSideFramePositionY,0.0f));
        Right.SetSize(new Vector(fSideFrameWidth,fSideFrameHeight,0.0f));        
        Back.SetPos(new Vector(GameObject.GetScreenWidth() / 2.0f - fBackWidth / 2.0f, GameObject.GetScreenHeight()/2.0f - fBackHeight/2.0f,0.0f));
        Back.SetSize(new Vector(fBackWidth,fBackHeight,0.0f));
        Fszelakosz.SetPos(new Vector(0.0f, 0.0f,0.0f));
        Fszelakosz.SetSize(new Vector(1024.0f,768.0f,0.0f));
    }

    void Destroy()
    {

        Fszelakosz.ReleaseTexture(nFszelakosz);
        MenuModule.RemoveSprite(Fszelakosz);
        Fszelakosz.delete();
        Fszelakosz = null;

        Left.ReleaseTexture(LeftTexture);
        MenuModule.RemoveSprite(Left);
        Left.delete();
        Left = null;
        Right.ReleaseTexture(RightTexture);
        MenuModule.RemoveSprite(Right);
        Right.delete();
        Right = null;
        // Back has no texture handle of its own, so it is only removed and deleted.
        MenuModule.RemoveSprite(Back);
        Back.delete();
        Back = null;
    }

    void ShowMain(String sName)
    {
        // Show hides the side frames, so ShowMain must show them again after calling it.
        Show(sName);
     	Left.Show();
        Right.Show();
        Fszelakosz.Show();
    }

    void Show(String sName)
    {
        // A null name leaves every sprite and the current background unchanged.
        if(sName==null) return;

        sName=new StringBuffer("Data/Textures/").append(sName).toString();
        if(!sName.equals(""))
		    Back.SetBackground(sName);
        // Stores the full prefixed path, not the name passed in.
        sCurrentBack=new String(sName);
        Back.Show();	
        Left.Hide();
        Right.Hide();
        Fszelakosz.Show();
    }

    void Hide()
    {
     	Left.Hide();
        Right.Hide();
        Back.Hide();
        // The background image is released on hide, so the next Show loads it again through
        // SetBackground.
        Back.ReleaseBackground();
        Fszelakosz.Hide();
    }

   
}

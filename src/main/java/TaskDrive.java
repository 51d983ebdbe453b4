/**
 * Plays a driving animation, 92 for a Speeder and 14 for any other driven vehicle, and calls Drive
 * only when the mesh got in as the driver; notice 106 posts notice 100.
 */
public class TaskDrive extends Task {

    public void Perform() {
        super.Perform();
        if(m_cAI.GetDrivenVehicle() instanceof Speeder) {
            m_cAI.GetMesh().PlayAIAnim(92, 1000000);
        }
        else {
            m_cAI.GetMesh().PlayAIAnim(14, 1000000);
        }		
        if(m_cAI.GetMesh().cGetInAs.GetValue() == EnumGetInType._DRIVER) {
            m_cAI.Drive();
        }
    }

    public void ServeNotice(int nNotice) {
        super.ServeNotice(nNotice);
        switch(nNotice) {
            case 106: { m_cAI.Notify(100); break; }
        }
    }

    void OnEndTask() {
        super.OnEndTask();

    }
}

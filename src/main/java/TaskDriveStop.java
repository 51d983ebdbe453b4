/**
 * Posts notice 100 as soon as it is performed and does nothing else.
 */
public class TaskDriveStop extends Task{
       
        public void Perform() {
                super.Perform();
                m_cAI.Notify(100);
        }
        
        public String toString() {
                return "Task Drive Stop";
        }
}

/**
 * A sense that registers itself as the mesh AI's hearing at Init, then passes each heard noise to
 * the controller's NoiseMsg inside a profiler begin/end pair. Noises that arrive while the sense
 * is frozen or dead are dropped.
 */
public class HearingSense extends Sense implements IAIHearingSense 
{
  public void Init(AIController controller)
  {
    super.Init(controller);
    controller.m_MeshAI.SetHearing(this);
  }

  public void OnHearNoise(Actor Noisy, float fNoiseLevel, int nNoiseType)
  {
    if (!m_bIsFrozen && !m_bIsDead)
    {
      m_Controller.GetMesh().ProfileBegin(NewAI.PROFILE_NoiseMsg); // profiler
      m_Controller.NoiseMsg(Noisy, fNoiseLevel, nNoiseType);
      m_Controller.GetMesh().ProfileEnd(NewAI.PROFILE_NoiseMsg); // profiler 
    }
  }
}

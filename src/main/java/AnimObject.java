/**
 * Abstract game object holding an animation set, an animation name and a repeat count.
 */
public abstract class AnimObject extends GameObject {
  public AnimsSet cAnimFromSet = null;
  public String sAnimName = null;
  public int nTimes = 1;
}

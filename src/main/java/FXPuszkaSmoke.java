/**
 * Builds one sequence of three overlapping smoke puffs that share one texture. Each puff grows
 * between two size keys while its alpha rises from 0 to 1 and falls back to 0 in steps of 0.2.
 */
public class FXPuszkaSmoke extends FX {
    /**
     * A sequence length of 13000, far longer than the three puffs, each of which lasts 1600.
     */
    static float fPuszkaSmokeSeqDuration = 13000F;

  FXPuszkaSmoke() {
    Sequence("FXPuszkaSmoke");
      SeqDuration(fPuszkaSmokeSeqDuration);

      Expl();
        Texture("FXTexPuszkaSmoke");
        Duration(1600.0);
        BlendMode(0);
        TowardsToCamera(1);
        Size();
          v(40.0F, 40.0F);
          v(130.0F, 100.0F);
        Position();
          v(0.0F, 0.0F, 0.0F);
          v(0.0F, 0.0F, 0.0F);
        Alpha();
          v(0.0F);
          v(1.0F);
          v(0.8);
          v(0.6);
          v(0.4);
          v(0.2);
          v(0.0F);
        // The first puff waits 610 and the second 500; the third sets no delay.
        Delay(610F);

      Expl();
        Texture("FXTexPuszkaSmoke");
        Duration(1600.0);
        BlendMode(0);
        TowardsToCamera(1);
        Size();
          v(40.0D, 40.0D);
          // The second puff grows to 230 by 130, wider than the first puff's 130 by 100.
          v(230.0D, 130.0D);
        Position();
          v(0.0F, 0.0F, 0.0F);
        Alpha();
          v(0.0F);
          v(1.0F);
          v(0.8);
          v(0.6);
          v(0.4);
          v(0.2);
          v(0.0F);
        Delay(500F);

      Expl();
        Texture("FXTexPuszkaSmoke");
        Duration(1600.0);
        BlendMode(0);
        TowardsToCamera(1);
        Size();
          v(70.0D, 70.0D);
          v(220.0D, 130.0D);
        Position();
          v(0.0F, 0.0F, 0.0F);
        Alpha();
          v(0.0F);
          v(1.0F);
          v(0.8);
          v(0.6);
          v(0.4);
          v(0.2);
          v(0.0F);
  }
}

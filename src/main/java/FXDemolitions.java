/**
 * Defines a fixed set of named blast and demolition effects by calling inherited FX builder
 * methods from a single constructor, with no fields set and nothing returned. Each Sequence(name)
 * call opens a named effect and sets its SeqDuration. The calls after it, up to the next Sequence,
 * are grouped under it: Expl() layers with texture, duration, blend mode and size, position and
 * alpha lists, and ParticleSystem blocks with emitter and particle settings, sometimes followed by
 * ParticleTail, Particle or Trace blocks. None of these calls passes a target, so what each call
 * applies to depends only on call order and on state FX keeps between calls. The static field
 * feeds SeqDuration for three of the sequences.
 */
public class FXDemolitions extends FX {

    // Shared duration of the large, medium and small demolition sequences.
    static float fDemCrateSeqDuration = 7000.0F;

    /**
     * Runs the whole build each time an instance is made, purely through inherited calls. Because
     * no call names the block it configures, a block's settings have to stay between its opener
     * and the next opener. The order of the Sequence calls decides which sequence each block is
     * grouped under, so moving a line across an opener changes the result.
     */
    FXDemolitions() {
        // First sequence: a flash, three staggered layers at rising heights, two long smoke
        // layers, then a particle burst with a tail and a second particle type. Its SeqDuration of
        // 7000 equals the shared field's value and is the largest literal sequence duration in
        // this class.
        Sequence("FXBlowAmmo");
        SeqDuration(7000);
            // Flash layer: only one Size value (500, 500) and one Position value are given, while
            // Alpha has two, 1 then 0, with Duration 200.
            Expl();
            Texture("FlareTex2");
            Duration(200);
            BlendMode(1);
            Size();
                v(500, 500);
            Position();
                v(0, 0 , 0);
            Alpha();
                v(1);
                v(0);
    
            // Size values run from 50 to 250, fivefold, and the y position from 6 to 9, with
            // Duration 400. The Delay(50) after it sits between this layer and the next.
            Expl();
            Texture("FXTexSunGlow");
            Duration(400);
            BlendMode(1);
            Size();
                v(50, 50);
                v(250, 250);
            Position();
                v(0, 6 , 0);
                v(0, 9 , 0);
            Alpha();
                v(1);
                v(0);
            Delay(50);
            // This layer is offset to x = 2 (from 2, 9, 0 to 2, 12, 0), and the next one to x =
            // -2, so the pair sits on either side of the origin.
            Expl();
            Texture("FXTexGroundGrenadeExpl");
            Duration(700);
            BlendMode(1);
            Size();
                v(100, 100);
                v(300, 300);
            Position();
                v(2, 9, 0);
                v(2, 12 , 0);
            Alpha();
                v(1);
                v(0);
            Delay(50);
    
            // Alpha starts at 0.7 rather than 1, the only layer in this sequence whose first alpha
            // value differs from 1 or 0. No Delay separates it from the first smoke layer.
            Expl();
            Texture("FXTexNewFire");
            Duration(400);
            BlendMode(1);
            Size();
                v(100, 100);
                v(250, 250);
            Position();
                v(-2, 12, 0);
                v(-2, 14 , 0);
            Alpha();
                v(0.7);
                v(0);
    
            // First smoke layer switches to BlendMode 0, whereas the three layers before it use 1.
            // Alpha has four values, 0, 1, 0.5, 0, so it starts and ends at zero. Duration 3700 is
            // longer than any earlier layer here.
            Expl();
            Texture("FXTexBlackSmoke");
            Duration(3700);
            BlendMode(0);
            Size();
                v(50, 50);
                v(120, 120);
            Position();
                v(0, 0, 0);
                v(0, 30, 0);
            Alpha();
                v(0);
                v(1);
                v(0.5f);
                v(0);
            Delay(300);
            // Second smoke layer continues upward. Its y position starts at 30, where the first
            // smoke layer's list ends, and runs to 64. Its size values (30 to 90) are smaller than
            // the first's (50 to 120), and its Duration is 4300 against 3700.
            Expl();
            Texture("FXTexBlackSmoke");
            Duration(4300);
            BlendMode(0);
            Size();
                v(30, 30);
                v(90, 90);
            Position();
                v(0, 30, 0);
                v(0, 64 , 0);
            Alpha();
                v(0);
                v(1);
                v(0.5f);
                v(0);
            // Emitter with EmiterLifeTime 900, EmiterParticleCount 20, EmiterContinuous 0, and
            // velocity bounds 300 to 1900, so the top bound is over six times the bottom. Mass 0.1
            // is the lowest in this class; every other system uses 0.5 to 0.9.
            ParticleSystem("FXBlowAmmo");
            EmiterSize(2, 2);
            EmiterLifeTime(900);
            EmiterParticleCount(20);
            EmiterContinuous(0);
            ParticleDirVariation(90, 90);
            ParticleRandomVelocity(300, 1900);
            ParticleLifeTime(500);
            ParticleMass(0.1f);
            ParticleForce(_GRAVITY);
    
            // In every tail block in this class, TailRepeat comes right before ParticleTail();
            // here it is 13. The tail then takes its own Duration 150 and texture, and its two
            // RandomRotation values (0,0,0) and (0,0,100) differ only in the third component.
            TailRepeat(13);
            ParticleTail();
            Duration(150);
            Texture("FXTexParticleSmoke");
            TextureRepeat(1);
            RandomRotation();
            v(0,0,0);
            v(0,0,100);
    
            // Tail Size has three values, 3, 15 and 23, while Alpha has two, 0.7 and 0, so these
            // value lists need not be the same length.
            Position();
                v(0,0,0);
            Alpha();
                v(0.7f);
                v(0);
            Size();
                v(3,3);
                v(15,15);
                v(23,23);
            BlendMode(0);

            // Particle(1) follows the tail settings, so the Texture, BlendMode and RandomSize
            // after it come after a new opener. The BlendMode 0 just above precedes Particle(1),
            // while this block sets BlendMode 1. RandomSize gives bounds 2 and 7.
            Particle(1);
            Texture("FXTexIskra");
    
            BlendMode(1);
            TowardsToCamera(1);
            RandomSize();
                v(2,7);
    
            // Crate sequence, SeqDuration 5000: a flash, two smoke layers, a debris particle
            // system and a Trace block. The flash size of 900 is nearly twice the ammo flash
            // (500), with half its Duration (100 against 200).
            Sequence("FXDemolishCrate");
            SeqDuration(5000);
                Expl();
                Texture("FlareTex2");
                Duration(100);
                BlendMode(1);
                Size();
                    v(900,900);
                Position();
                    v(0,0 , 0);
                Alpha();
                    v(1);
                    v(0);
        
                // Alpha lists in this sequence have thirteen values: 0, six 1s, then 0.5 down to 0
                // in steps of 0.1. This holds at 1 across six entries and steps down gradually,
                // instead of the four-value 0, 1, 0.5, 0 shape used elsewhere.
                Expl();
                Texture("FXTexBlackSmoke");
                Duration(3700);
                BlendMode(0);
                Size();
                    v(200,200);
                    v(600,600);
                Position();
                    v(0,0,0);
                    v(0,150,0);
                Alpha();
                    v(0);
                    v(1);
                    v(1);
                    v(1);
                    v(1);
                    v(1);
                    v(1);
                    v(0.5f);
                    v(0.4f);
                    v(0.3f);
                    v(0.2f);
                    v(0.1f);
                    v(0);

                // Second smoke layer runs from y 100 to 240. The first layer ends at 150, so the
                // two position ranges overlap between 100 and 150. The starting size drops to 100
                // from 200.
                Delay(100);
                Expl();
                Texture("FXTexBlackSmoke");
                Duration(4300);
                BlendMode(0);
                Size();
                    v(100,100);
                    v(450,450);
                Position();
                    v(0,100,0);
                    v(0,240 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(1);
                    v(1);
                    v(1);
                    v(1);
                    v(1);
                    v(0.5f);
                    v(0.4f);
                    v(0.3f);
                    v(0.2f);
                    v(0.1f);
                    v(0);

                // Debris emitter with 18 particles, ParticleDirVariation 180 on both values,
                // velocity 500 to 2100, and particle lifetime 3000, equal to its EmiterLifeTime.
                // Mass 0.6 is the value most systems here use.
                ParticleSystem("FXDemolishCrate");
                EmiterSize(3,3);
                EmiterLifeTime(3000);
                EmiterParticleCount(18);
                EmiterContinuous(0);
                ParticleDirVariation(180,180);
                ParticleRandomVelocity(500,2100);
                ParticleLifeTime(3000);
                ParticleMass(0.6f);
                ParticleForce(_GRAVITY);
                    Particle(1);
                    Texture("FXTexDecha");
                    BlendMode(0);
                    TowardsToCamera(0);
                    RandomSize();
                        v(10,110);
                    Alpha();
                        v(1);
                        v(1);
                        v(0);
                    // RandomRotationFactor gives bounds 0.2 and 1.5. The Rotation values (0,0,0)
                    // then (4000,6000,6500) differ per axis. The same factor bounds and rotation
                    // triple recur in the tin and both glass blocks.
                    RandomRotationFactor(0.2f,1.5f);
                    Rotation();
                        v(0,0,0);
                        v(4000,6000,6500);
                // Trace reuses the sequence's name and has Duration 1000000, the largest duration
                // in this class. It is the only Trace block here.
                Trace("FXDemolishCrate");
                    Duration(1000000);
                    Texture("FXTexGroundGrenadeTrace");
                    TextureRepeat(1);
                    Size();
                        v(130,130);
                    Alpha();
                        v(1);
        
                // Indentation carries no meaning in Java; this starts a separate sequence even
                // though it is indented under the crate. It follows the crate layout (flash 900,
                // two thirteen-value smoke layers, debris) with larger starting smoke sizes, 300
                // and 250 against 200 and 100, and no Trace block.
                Sequence("FXBlowBox");
                SeqDuration(5000);
                    Expl();
                    Texture("FlareTex2");
                    Duration(100);
                    BlendMode(1);
                    Size();
                        v(900,900);
                    Position();
                        v(0,0 , 0);
                    Alpha();
                        v(1);
                        v(0);
            
                    Expl();
                    Texture("FXTexBlackSmoke");
                    Duration(3700);
                    BlendMode(0);
                    Size();
                        v(300,300);
                        v(600,600);
                    Position();
                        v(0,0,0);
                        v(0,150,0);
                    Alpha();
                        v(0);
                        v(1);
                        v(1);
                        v(1);
                        v(1);
                        v(1);
                        v(1);
                        v(0.5f);
                        v(0.4f);
                        v(0.3f);
                        v(0.2f);
                        v(0.1f);
                        v(0);
    
                    Delay(100);
                    Expl();
                    Texture("FXTexBlackSmoke");
                    Duration(4300);
                    BlendMode(0);
                    Size();
                        v(250,250);
                        v(450,450);
                    Position();
                        v(0,100,0);
                        v(0,240 , 0);
                    Alpha();
                        v(0);
                        v(1);
                        v(1);
                        v(1);
                        v(1);
                        v(1);
                        v(1);
                        v(0.5f);
                        v(0.4f);
                        v(0.3f);
                        v(0.2f);
                        v(0.1f);
                        v(0);
    
                    // Box debris is tamer than crate debris: 16 particles instead of 18, velocity
                    // 500 to 1200 instead of 500 to 2100, lifetime 2000 instead of 3000,
                    // ParticleDirVariation 130 instead of 180, and rotation values about half as
                    // large (2000,3000,3250 against 4000,6000,6500).
                    ParticleSystem("FXBlowBox");
                    EmiterSize(3,3);
                    EmiterLifeTime(2000);
                    EmiterParticleCount(16);
                    EmiterContinuous(0);
                    ParticleDirVariation(130,130);
                    ParticleRandomVelocity(500,1200);
                    ParticleLifeTime(2000);
                    ParticleMass(0.6f);
                    ParticleForce(_GRAVITY);
                        Particle(1);
                        Texture("FXTexBoxPart");
                        BlendMode(0);
                        TowardsToCamera(0);
                        RandomSize();
                            v(10,90);
                        Alpha();
                            v(1);
                            v(1);
                            v(0);
                        RandomRotationFactor(0.2f,1.0f);
                        Rotation();
                            v(0,0,0);
                            v(2000,3000,3250);
    
            // Flammable sequence, SeqDuration 6000: a flash of size 2400, five staggered layers of
            // the same texture climbing from y 60 to 540, then two smoke layers. Every layer after
            // the flash takes RandomRotation values from (0,0,0) to (0,0,360).
            Sequence("FXBlowFlammable");
            SeqDuration(6000);
                Expl();
                Texture("FlareTex2");
                Duration(200);
                BlendMode(1);
                Size();
                    v(2400,2400);
                Position();
                    v(0,0 , 0);
                Alpha();
                    v(1);
                    v(0);
        
                // Each of the five staggered layers starts higher and ends larger than the one
                // before. Starting y values are 60, 180, 240, 300 and 500, and end sizes are 350,
                // 390, 400, 450 and 550. Durations are 400, 500, then 700 for the last three.
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(400);
                BlendMode(1);
                    Size();
                        v(200,200);
                        v(350,350);
                    Position();
                        v(0,60,0);
                        v(0,90 , 0);
                    Alpha();
                        v(1);
                        v(0);
                    RandomRotation();
                        v(0,0,0);
                        v(0,0,360);

                // The x offsets of the staggered layers go 0, 20, -20, then 40 for the last two,
                // spreading the column sideways while it rises.
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(500);
                BlendMode(1);
                    Size();
                        v(200,200);
                        v(390,390);
                    Position();
                        v(20,180,0);
                        v(20,280 , 0);
                    Alpha();
                        v(1);
                        v(0);
                    RandomRotation();
                        v(0,0,0);
                        v(0,0,360);

                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(700);
                BlendMode(1);
                    Size();
                        v(200,200);
                        v(400,400);
                    Position();
                        v(-20,240,0);
                        v(-20,340 , 0);
                    Alpha();
                        v(1);
                        v(0);
                    RandomRotation();
                        v(0,0,0);
                        v(0,0,360);

                // This layer and the next are the only ones in this sequence whose x changes, from
                // 40 to 50. The indentation of the lines below is uneven, but grouping follows
                // call order alone.
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(700);
                BlendMode(1);
                    Size();
                        v(200,200);
                        v(450,450);
                    Position();
                        v(40,300,0);
                        v(50,420 , 0);
                    Alpha();
                        v(1);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);
        
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(700);
                BlendMode(1);
                    Size();
                        v(300,300);
                        v(550,550);
                    Position();
                        v(40,500,0);
                        v(50,540 , 0);
                    Alpha();
                        v(1);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);
        
                // Smoke layers here use a different texture from the crate sequences and the
                // four-value alpha shape. The first ends at y 200, and the second, after
                // Delay(200), starts at 400, leaving a gap in height between 200 and 400.
                Expl();
                Texture("FXTexDamageSmoke");
                Duration(3700);
                BlendMode(0);
                Size();
                    v(300,300);
                    v(600,600);
                Position();
                    v(0,100,0);
                    v(0,200 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);
                Delay(200);
                Expl();
                Texture("FXTexDamageSmoke");
                Duration(4300);
                BlendMode(0);
                Size();
                    v(450,450);
                    v(700,700);
                Position();
                    v(0,400,0);
                    v(0,650 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);
                
            // Tin sequence, SeqDuration 5000: one flash of size 300 and one particle system, with
            // no smoke layers.
            Sequence("FXTinBlow");
            SeqDuration(5000);
            Expl();
            Texture("FlareTex2");
            Duration(150);
            BlendMode(1);
            Size();
                v(300,300);
            Position();
                v(0,0 , 0);
            Alpha();
                v(1);
                v(0);
        
    
                // 15 particles, velocity 250 to 750, RandomSize 4 to 15, and alpha 1 then 0, with
                // BlendMode 0.
                ParticleSystem("FXTinBlow");
                EmiterSize(3,3);
                EmiterLifeTime(2000);
                EmiterParticleCount(15);
                EmiterContinuous(0);
                ParticleDirVariation(120,120);
                ParticleRandomVelocity(250,750);
                ParticleLifeTime(2000);
                ParticleMass(0.6f);
                ParticleForce(_GRAVITY);
                    Particle(1);
                    Texture("FXTexBlacha");
                    BlendMode(0);
                    TowardsToCamera(0);
                    RandomSize();
                        v(4,15);
                    Alpha();
                        v(1);
                        v(0);
                    RandomRotationFactor(0.2f,1.5f);
                    Rotation();
                        v(0,0,0);
                        v(4000,6000,6500);
            
            // Glass sequence: the flash and the particles both start at alpha 0.7 and use
            // BlendMode 1. The tin debris uses BlendMode 0, though it has the same particle
            // texture.
            Sequence("FXGlassBlow");
            SeqDuration(5000);
            Expl();
            Texture("FlareTex2");
            Duration(150);
            BlendMode(1);
            Size();
                v(150,150);
            Position();
                v(0,0 , 0);
            Alpha();
                v(0.7f);
                v(0);
        
    
                // Thirty particles, tied with the large and medium demolition emitters for the
                // most in this class. Velocity runs from 160 to 1000, and RandomSize from 1 to 11.
                ParticleSystem("FXGlassBlow");
                EmiterSize(3,3);
                EmiterLifeTime(2000);
                EmiterParticleCount(30);
                EmiterContinuous(0);
                ParticleDirVariation(120,120);
                ParticleRandomVelocity(160,1000);
                ParticleLifeTime(2000);
                ParticleMass(0.6f);
                ParticleForce(_GRAVITY);
                Particle(1);
                Texture("FXTexBlacha");
                BlendMode(1);
                TowardsToCamera(0);
                RandomSize();
                    v(1,11);
                Alpha();
                    v(0.7f);
                    v(0);
                RandomRotationFactor(0.2f,1.5f);
                Rotation();
                    v(0,0,0);
                    v(4000,6000,6500);
            
            // The small glass variant differs from FXGlassBlow only in its particle system:
            // EmiterParticleCount 20 against 30, top velocity 750 against 1000, and RandomSize
            // upper bound 6 against 11.
            Sequence("FXGlassBlowSmall");
            SeqDuration(5000);
            Expl();
            Texture("FlareTex2");
            Duration(150);
            BlendMode(1);
            Size();
                v(150,150);
            Position();
                v(0,0 , 0);
            Alpha();
                v(0.7f);
                v(0);
        
    
                ParticleSystem("FXGlassBlowSmall");
                EmiterSize(3,3);
                EmiterLifeTime(2000);
                EmiterParticleCount(20);
                EmiterContinuous(0);
                ParticleDirVariation(120,120);
                ParticleRandomVelocity(160,750);
                ParticleLifeTime(2000);
                ParticleMass(0.6f);
                ParticleForce(_GRAVITY);
                Particle(1);
                Texture("FXTexBlacha");
                BlendMode(1);
                TowardsToCamera(0);
                RandomSize();
                    v(1,6);
                Alpha();
                    v(0.7f);
                    v(0);
                RandomRotationFactor(0.2f,1.5f);
                Rotation();
                    v(0,0,0);
                    v(4000,6000,6500);

            // Laptop sequence, SeqDuration 5000: a flash raised to y 40, a one-size layer at y 30,
            // one smoke layer, and two particle systems with different textures.
            Sequence("FXBlowLaptop");
            SeqDuration(5000);
                Expl();
                Texture("FlareTex2");
                Duration(100);
                BlendMode(1);
                Size();
                    v(300,300);
                Position();
                    v(0,40 , 0);
                Alpha();
                    v(1);
                    v(0);
        
                // This layer gives only one size (90) and one position (y 30), so only its Alpha
                // list has two entries.
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(300);
                BlendMode(1);
                    Size();
                        v(90,90);
                    Position();
                        v(0,30,0);
                    Alpha();
                        v(1);
                v(0);

                Expl();
                Texture("FXTexDamageSmoke");
                Duration(3000);
                BlendMode(0);
                Size();
                    v(80, 80);
                    v(160, 160);
                Position();
                    v(0, 30, 0);
                    v(0,65 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
        
                // EmiterParticleCount is 1, and Size is a fixed single value of 38 rather than a
                // RandomSize range. Mass 0.5 appears in no other system, and lifetime 2700 is
                // shorter than EmiterLifeTime 3000.
                ParticleSystem("FXBlowLaptop");
                EmiterLifeTime(3000);
                EmiterParticleCount(1);
                EmiterSize(3,3);
                EmiterContinuous(0);
                ParticleDirVariation(90,90);
                ParticleRandomVelocity(700,1200);
                ParticleLifeTime(2700);
                ParticleMass(0.5f);
                ParticleForce(_GRAVITY);
                Particle(1);
                Texture("FXTexLaptop");
                BlendMode(0);
                TowardsToCamera(0);
                Size();
                    v(38,38);
                RandomRotationFactor(0.2f,1.5f);
                Rotation();
                    v(0,0,0);
                    v(2000,3000,3250);
        
                // Second particle system under the same sequence. Its name, FXBlowLaptop2, is the
                // only ParticleSystem name here that does not match a Sequence name. It has 20
                // particles, velocity 150 to 950, and RandomSize 8 to 19.
                ParticleSystem("FXBlowLaptop2");
                EmiterSize(3,3);
                EmiterLifeTime(2000);
                EmiterParticleCount(20);
                EmiterContinuous(0);
                ParticleDirVariation(130,130);
                ParticleRandomVelocity(150,950);
                ParticleLifeTime(2000);
                ParticleMass(0.6f);
                ParticleForce(_GRAVITY);
                Particle(1);
                Texture("FXTexLaptop2");
                BlendMode(0);
                TowardsToCamera(0);
                RandomSize();
                    v(8,19);
                Alpha();
                    v(1);
                    v(0);
                RandomRotationFactor(0.2f,1.5f);
                Rotation();
                    v(0,0,0);
                    v(2000,3000,3250);

            // SeqDuration is read from the shared static field (7000) rather than a literal, so
            // changing that field alters this sequence together with the medium and small
            // demolition sequences.
            Sequence("FXDemolishLarge");
            SeqDuration(fDemCrateSeqDuration);
                // Size values go from (100,100) to (400,300), an unequal pair. Like the first
                // layers of the medium and small demolitions, this layer has no Alpha call.
                Expl();
                Texture("FXTexTuman");
                Duration(600);
                BlendMode(1);
                Size();
                    v(100,100);
                    v(400,300);
                Position();
                    v(0,90 , 0);
            
                // The two following layers mirror their end size, (400,490) then (490,400). Both
                // give alpha 1 for two values before 0, and they are separated by Delay 90 and
                // then 50.
                Delay(90);
                Expl();
                Texture("FXTexTuman");
                Duration(1100);
                BlendMode(0);
                Size();
                    v(100,100);
                    v(400,490);
                Position();
                    v(0,90 , 0);
                Alpha();
                    v(1);
                    v(1);
                    v(0);
        
                Delay(50);
                Expl();
                Texture("FXTexTuman");
                Duration(1100);
                BlendMode(0);
                Size();
                    v(100,100);
                    v(490,400);
                Position();
                    v(0,90 , 0);
                Alpha();
                    v(1);
                    v(1);
                    v(0);
        
                // ParticleDirVariation uses unequal values, 60 and 260, where the earlier systems
                // use matched pairs. Velocity is 250 to 680, mass 0.9, and particle lifetime 1100
                // against EmiterLifeTime 3000.
                ParticleSystem("FXDemolishLarge");
                EmiterSize(3,3);
                EmiterLifeTime(3000);
                EmiterParticleCount(30);
                EmiterContinuous(0);
                ParticleDirVariation(60,260);
                ParticleRandomVelocity(250,680);
                ParticleLifeTime(1100);
                ParticleMass(0.9f);
                ParticleForce(_GRAVITY);
        
                // TailRepeat of 300 is far above the 13 in the ammo tail. The tail's two rotation
                // values are both zero, and its position list rises from 0 to 50.
                TailRepeat(300);
                ParticleTail();
                Duration(1000);
                Texture("FXTexOgon1");
                TextureRepeat(1);
                Rotation();
                    v(0,0,0);
                    v(0,0,0);
                Position();
                    v(0,0,0);
                    v(0,50,0);
                Alpha();
                    v(0.9f);
                    v(0);
                Size();
                    v(15,15);
                    v(150,150);
    
                // After the tail, Particle(1) opens the per-particle settings with their own
                // texture. BlendMode(0) is called both before Particle(1) and after the texture
                // line. The rotation triple (500,700,900) is far below the crate's
                // (4000,6000,6500).
                BlendMode(0);
                Particle(1);
                Texture("FXTexBlacha");
    
                BlendMode(0);
                TowardsToCamera(0);
                RandomSize();
                    v(10,50);
                RandomRotationFactor(0.2f,1.5f);
                Rotation();
                    v(0,0,0);
                    v(500,700,900);
    
            // Medium demolition layout: four layers separated by Delay 90, 90 and 130, then a
            // particle system with a tail. Its duration comes from the same shared field.
            Sequence("FXDemolishMedium");
            SeqDuration(fDemCrateSeqDuration);
    
                // Size has three values, 40, 80, then (150,120), and Rotation has only (0,0,0).
                // This makes it the only layer here with three size entries apart from the ammo
                // tail.
                Expl();
                Texture("FXTexTuman");
                Duration(700);
                BlendMode(1);
                Size();
                    v(40,40);
                    v(80,80);
                    v(150,120);
                Position();
                    v(0,30 , 0);
                Rotation();
                    v(0,0,0);
    
                Delay(90);
                // This layer's alpha has two values, 1 then 0, while the next two layers give 1
                // for two values before 0.
                Expl();
                Texture("FXTexTuman");
                Duration(1200);
                BlendMode(0);
                Size();
                    v(100,100);
                    v(200,200);
                Position();
                    v(0,50 , 0);
                Alpha();
                    v(1);
                    v(0);
                Delay(90);
                Expl();
                Texture("FXTexTuman");
                Duration(1200);
                BlendMode(0);
                Size();
                    v(100,100);
                    v(200,200);
                Position();
                    v(0,50 , 0);
                Alpha();
                    v(1);
                    v(1);
                    v(0);
        
                Delay(130);
                Expl();
                Texture("FXTexTuman");
                Duration(1500);
                BlendMode(0);
                Size();
                    v(110,100);
                    v(300,250);
                Position();
                    v(0,30, 0);
                Alpha();
                    v(1);
                    v(1);
                    v(0);
    
                // ParticleDirVariation is 50 and 360, with velocity 180 to 580. The tail below
                // uses TailRepeat 500 and a single Position value, whereas the large and small
                // tails list 0 and then 50.
                ParticleSystem("FXDemolishMedium");
                EmiterSize(3,3);
                EmiterLifeTime(3000);
                EmiterParticleCount(30);
                EmiterContinuous(0);
                ParticleDirVariation(50,360);
                ParticleRandomVelocity(180,580);
                ParticleLifeTime(1100);
                ParticleMass(0.9f);
                ParticleForce(_GRAVITY);
        
                TailRepeat(500);
                ParticleTail();
                Duration(1000);
                Texture("FXTexOgon1");
                TextureRepeat(1);
                Rotation();
                    v(0,0,0);
                    v(0,0,0);
                Position();
                    v(0,0,0);
                Alpha();
                    v(0.9f);
                    v(0);
                Size();
                    v(15,15);
                    v(150,150);
    
                BlendMode(0);
                Particle(1);
                Texture("FXTexBlacha");
    
                BlendMode(0);
                TowardsToCamera(0);
                RandomSize();
                    v(8,40);
                RandomRotationFactor(0.2f,1.5f);
                Rotation();
                    v(0,0,0);
                    v(300,800,900);
        
    
    
            // Generator sequence: its flash, five staggered layers, Delay(200) and two smoke
            // layers repeat FXBlowFlammable value for value. The difference is the
            // DepthTestDisable() calls placed among its layers.
            Sequence("FXBlowGenerator");
            SeqDuration(6000);
                Expl();
                Texture("FlareTex2");
                Duration(200);
                BlendMode(1);
                Size();
                    v(2400,2400);
                Position();
                    v(0,0 , 0);
                Alpha();
                    v(1);
                    v(0);

                // DepthTestDisable() takes no argument, so which layer it affects depends on how
                // FX tracks state between calls. Keep each call in the same place relative to its
                // Expl() when reordering.
                DepthTestDisable();
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(400);
                BlendMode(1);
                    Size();
                        v(200,200);
                        v(350,350);
                    Position();
                        v(0,60,0);
                        v(0,90 , 0);
                    Alpha();
                        v(1);
                    v(0);
                    RandomRotation();
                        v(0,0,0);
                        v(0,0,360);

                DepthTestDisable();
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(500);
                BlendMode(1);
                    Size();
                        v(200,200);
                        v(390,390);
                    Position();
                        v(20,180,0);
                        v(20,280 , 0);
                    Alpha();
                        v(1);
                    v(0);
                    RandomRotation();
                        v(0,0,0);
                        v(0,0,360);

                DepthTestDisable();
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(700);
                BlendMode(1);
                    Size();
                        v(200,200);
                        v(400,400);
                    Position();
                        v(-20,240,0);
                        v(-20,340, 0);
                    Alpha();
                        v(1);
                    v(0);
                    RandomRotation();
                        v(0,0,0);
                        v(0,0,360);

                DepthTestDisable();
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(700);
                BlendMode(1);
                    Size();
                        v(200,200);
                        v(450,450);
                    Position();
                        v(40,300,0);
                        v(50,420 , 0);
                    Alpha();
                        v(1);
                    v(0);
                    RandomRotation();
                        v(0,0,0);
                        v(0,0,360);

                DepthTestDisable();
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(700);
                BlendMode(1);
                    Size();
                        v(300,300);
                        v(550,550);
                    Position();
                        v(40,500,0);
                        v(50,540 , 0);
                    Alpha();
                        v(1);
                    v(0);
                    RandomRotation();
                        v(0,0,0);
                        v(0,0,360);

                DepthTestDisable();
                Expl();
                Texture("FXTexDamageSmoke");
                Duration(3700);
                BlendMode(0);
                // Here DepthTestDisable() also follows BlendMode, so the first smoke layer has the
                // call both before its Expl() and after BlendMode. The second smoke layer has only
                // the later placement.
                DepthTestDisable();
                Size();
                    v(300,300);
                    v(600,600);
                Position();
                    v(0,100,0);
                    v(0,200 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);
                Delay(200);
                Expl();
                Texture("FXTexDamageSmoke");
                Duration(4300);
                BlendMode(0);
                DepthTestDisable();
                Size();
                    v(450,450);
                    v(700,700);
                Position();
                    v(0,400,0);
                    v(0,650 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);

            // Terminal sequence, SeqDuration 6000: a flash of 900, two layers separated by
            // Delay(50), then two smoke layers with DepthTestDisable() after BlendMode. It has no
            // particle system.
            Sequence("FXBlowTerminal");
            SeqDuration(6000);
                Expl();
                Texture("FlareTex2");
                Duration(100);
                BlendMode(1);
                Size();
                    v(900,900);
                Position();
                    v(0,0,0);
                Alpha();
                    v(1);
                    v(0);
        
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(400);
                BlendMode(1);
                    Size();
                        v(100,100);
                        v(250,250);
                    Position();
                        v(0,60,0);
                        v(0,90 , 0);
                    Alpha();
                        v(1);
                v(0);
                    RandomRotation();
                        v(0,0,0);
                        v(0,0,360);
            
                Delay(50);
                // The second layer climbs from y 100 to 180, above the first layer's 60 to 90, and
                // grows from 100 to 290 against 100 to 250.
                Expl();
                Texture("FXTexGroundGrenadeExpl");
                Duration(500);
                BlendMode(1);
                    Size();
                        v(100,100);
                        v(290,290);
                    Position();
                        v(0,100,0);
                        v(0,180 , 0);
                    Alpha();
                        v(1);
                        v(0);
                    RandomRotation();
                        v(0,0,0);
                        v(0,0,360);
            
                Expl();
                Texture("FXTexDamageSmoke");
                Duration(3700);
                BlendMode(0);
                DepthTestDisable();
                Size();
                    v(100, 100);
                    v(300, 300);
                Position();
                    v(0, 80, 0);
                    v(0, 160 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);

                // The second smoke layer grows only from 250 to 300. The first grows from 100 to
                // 300, so both end at the same size, and Delay(300) separates them.
                Delay(300);
                Expl();
                Texture("FXTexDamageSmoke");
                Duration(4300);
                BlendMode(0);
                DepthTestDisable();
                Size();
                    v(250, 250);
                    v(300, 300);
                Position();
                    v(0, 100, 0);
                    v(0, 200 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);

            // Bar sequence, SeqDuration 4000, the shortest here together with FXBlowBigBar: a
            // flash, two smoke layers with no Delay between them, and one particle system.
            Sequence("FXBlowBar");
            SeqDuration(4000);
                Expl();
                Texture("FlareTex2");
                Duration(200);
                BlendMode(1);
                Size();
                    v(800,800);
                Position();
                    v(0,0 , 0);
                Alpha();
                    v(1);
                    v(0);
        
                Expl();
                Texture("FXTexBlackSmoke");
                Duration(2700);
                BlendMode(0);
                Size();
                    v(200,200);
                    v(300,300);
                Position();
                    v(0,20,0);
                    v(0,40 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);

                Expl();
                Texture("FXTexBlackSmoke");
                Duration(2300);
                BlendMode(0);
                Size();
                    v(250,250);
                    v(430,430);
                Position();
                    v(0,50,0);
                    v(0,90 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);
        
                // The emitter settings match the crate debris: 18 particles, directions 180,
                // velocity 500 to 2100, lifetime 3000 and mass 0.6. The particle block adds
                // Duration 1700 and has no Alpha call.
                ParticleSystem("FXBlowBar");
                EmiterSize(3,3);
                EmiterLifeTime(3000);
                EmiterParticleCount(18);
                EmiterContinuous(0);
                ParticleDirVariation(180,180);
                ParticleRandomVelocity(500,2100);
                ParticleLifeTime(3000);
                ParticleMass(0.6f);
                ParticleForce(_GRAVITY);
                Particle(1);
                Texture("FXTexRura");
                BlendMode(0);
                Duration(1700);
                TowardsToCamera(0);
                RandomSize();
                    v(30,40);
                RandomRotationFactor(0.2f,1.5f);
                Rotation();
                    v(0,0,0);
                    v(1000,1000,1500);
        
            // The big bar scales up the bar sequence: the flash is 1400 against 800, the smoke
            // starting sizes are 500 and 550 against 200 and 250, and a Delay(300) sits between
            // the smoke layers, which the bar sequence lacks.
            Sequence("FXBlowBigBar");
            SeqDuration(4000);
                Expl();
                Texture("FlareTex2");
                Duration(200);
                BlendMode(1);
                Size();
                    v(1400, 1400);
                Position();
                    v(0,0 , 0);
                Alpha();
                    v(1);
                    v(0);
        
                Expl();
                Texture("FXTexBlackSmoke");
                Duration(2700);
                BlendMode(0);
                Size();
                    v(500, 500);
                    v(700, 700);
                Position();
                    v(0,20,0);
                    v(0,40 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);
                Delay(300);
                Expl();
                Texture("FXTexBlackSmoke");
                Duration(3300);
                BlendMode(0);
                Size();
                    v(550, 550);
                    v(830, 830);
                Position();
                    v(0,50,0);
                    v(0,90 , 0);
                Alpha();
                    v(0);
                    v(1);
                    v(0.5f);
                    v(0);
                RandomRotation();
                    v(0,0,0);
                    v(0,0,360);
        
                // The velocity floor rises to 900 from 500, RandomSize doubles to 60–80 from
                // 30–40, particle Duration is 1500 against 1700, and an Alpha list of 1 then 0
                // follows Rotation.
                ParticleSystem("FXBlowBigBar");
                EmiterSize(3,3);
                EmiterLifeTime(3000);
                EmiterParticleCount(18);
                EmiterContinuous(0);
                ParticleDirVariation(180,180);
                ParticleRandomVelocity(900,2100);
                ParticleLifeTime(3000);
                ParticleMass(0.6f);
                ParticleForce(_GRAVITY);
                Particle(1);
                Texture("FXTexRura");
                BlendMode(0);
                TowardsToCamera(0);
                Duration(1500);
                RandomSize();
                    v(60,80);
                RandomRotationFactor(0.2f,1.5f);
                Rotation();
                    v(0,0,0);
                    v(1000,1000,1500);
                Alpha();
                    v(1);
                    v(0);
            
            // Small demolition: two layers and a particle system with a tail. The first layer's
            // Size goes from (30,30) to (110,110) at y 20, with no Alpha call.
            Sequence("FXDemolishSmall");
            SeqDuration(fDemCrateSeqDuration);
                Expl();
                Texture("FXTexTuman");
                Duration(600);
                BlendMode(1);
                Size();
                    v(30,30);
                    v(110,110);
                Position();
                    v(0,20 , 0);
            
                Delay(90);
                // This call comes after Delay and inside the sequence's element list, and reads the
                // same shared field as the opening call.
                SeqDuration(fDemCrateSeqDuration);
                // The second layer ends at (150,90), wider than tall, and gives alpha 1 for two
                // values before 0.
                Expl();
                Texture("FXTexTuman");
                Duration(1100);
                BlendMode(0);
                Size();
                    v(50,50);
                    v(150,90);
                Position();
                    v(0,20 , 0);
                Alpha();
                    v(1);
                    v(1);
                    v(0);
        
                // This is the slowest emitter in this class, with velocity 50 to 300. It has 25
                // particles and a particle lifetime of 1400, longer than the 1100 of the large and
                // medium demolition systems.
                ParticleSystem("FXDemolishSmall");
                EmiterSize(3,3);
                EmiterLifeTime(3000);
                EmiterParticleCount(25);
                EmiterContinuous(0);
                ParticleDirVariation(100,100);
                ParticleRandomVelocity(50, 300);
                ParticleLifeTime(1400);
                ParticleMass(0.9f);
                ParticleForce(_GRAVITY);
        
                // TailRepeat is 500, as in the medium tail. Every other tail setting matches the
                // large tail, including the position rising from 0 to 50 and the size from 15 to
                // 150.
                TailRepeat(500);
                ParticleTail();
                Duration(1000);
                Texture("FXTexOgon1");
                TextureRepeat(1);
                Rotation();
                    v(0,0,0);
                    v(0,0,0);
                Position();
                    v(0,0,0);
                    v(0,50,0);
                Alpha();
                    v(0.9f);
                    v(0);
                Size();
                    v(15,15);
                    v(150,150);
    
                BlendMode(0);
                Particle(1);
                Texture("FXTexBlacha");
    
                BlendMode(0);
                TowardsToCamera(0);
                // RandomSize runs from 4 to 18. The rotation triple (900,800,700) falls per axis,
                // whereas every other rotation triple here rises or stays level.
                RandomSize();
                    v(4,18);
                RandomRotationFactor(0.2f,1.5f);
                Rotation();
                    v(0,0,0);
                    v(900,800,700);
    }
}

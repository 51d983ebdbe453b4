/**
 * Declares the native calls that effect subclasses make, in order, inside their constructors to
 * describe visual effects. In those subclasses, a block opener such as Sequence, TraceClipped,
 * TraceProjected or ParticleSystem comes first, together with a tag. Element calls such as Expl or
 * Particle follow, then a selector such as Size, Alpha or RandomRotation, then v calls carrying
 * the numbers. Reordering these calls therefore changes which selector a v call follows. Every
 * method here is native, so the class holds only constants and declarations.
 */
public class FX extends GameObject {

	/**
	 * Blend numbers run from 0 to 2. Subclasses mix these names with raw literals, so BlendMode(1)
	 * passes the same value as _BLEND_ADD and BlendMode(2) the same as _BLEND_MUL.
	 */
	public final static int _BLEND_MIX = 0;
	public final static int _BLEND_ADD = 1;
	public final static int _BLEND_MUL = 2;
	/**
	 * Particle kinds are numbered from 1; FXBlood's Particle(1) passes the same value as
	 * _PARTICLE_QUAD.
	 */
	public final static int _PARTICLE_QUAD = 1;
	public final static int _PARTICLE_MESH = 2;
	public final static int _PARTICLE_PIECE_MESH = 3;
	/**
	 * One shared instance that several effects hand to ParticleForce; its only non-zero part is y
	 * = -9.8. FXArmorAmmo passes a new Vector() instead for its ArmorBulletSmall system.
	 */
	public final static Vector _GRAVITY = new Vector(0, -9.8f, 0);

	/**
	 * FXArmorAmmo uses one tag, such as ArmorBulletLarge, for a Sequence, a TraceClipped and a
	 * ParticleSystem block.
	 */
	final native void Sequence(String name);

	final native void Texture(String tex_name);

	/**
	 * Takes no arguments; in the subclasses it begins each element inside a Sequence block,
	 * followed by Texture, Duration and selectors.
	 */
	final native void Expl();

	final native void Trace(String tag);

	final native void TraceClipped(String tag);

	final native void TraceProjected(String name);

	final native void Blind(String name);

	final native void Light();

	final native void DrawPriority(int priority);

	final native void SymCoords(int on_off);

	final native void SymCoordsDyn(String str_script);

	/**
	 * Overloaded for int and boolean; the subclasses pass 0 or 1, so they reach the int form.
	 */
	final native void TowardsToCamera(int on_off);
	final native void TowardsToCamera(boolean on_off);

	final native void TowardsToCameraDyn(String str_script);

	/**
	 * Position, Rotation, RandomRotation, Size, RandomSize, Alpha and the v overloads return FX,
	 * yet the subclasses only call them as statements.
	 */
	final native FX Position();

	final native void Offset();

	final native void RandomPosition();

	final native void RandomAnimPosition();

	final native FX Rotation();

	/**
	 * Subclasses always follow this with two v triples, for example v(0, 0, 0) then v(0, 0, 360).
	 * RandomSize gets a single pair such as v(24, 48).
	 */
	final native FX RandomRotation();

	final native void RandomAnimRotation();

	final native void RandomRotationFactor(double min, double max);

	final native FX Size();

	final native FX RandomSize();

	final native void RandomAnimSize();

	final native FX Alpha();

	final native void RandomAlpha();

	final native void RandomAnimAlpha();

	/**
	 * Carries numbers after a selector; the overloads take one to four numbers, and each vDyn twin
	 * takes the same count of script strings.
	 */
	final native FX v(double v0);

	final native void vDyn(String str_script);

	final native FX v(double v0, double v1);

	final native void vDyn(String str_script0, String str_script1);

	final native FX v(double v0, double v1, double v2);

	final native void vDyn(String str_script0, String str_script1, String str_script2);

	final native FX v(double v0, double v1, double v2, double v3);

	final native void vDyn(String str_script0, String str_script1, String str_script2, String str_script3);

	final native void Delay(double delay_ms);

	final native void Duration(double duration_ms);

	final native void DurationDyn(String str_script);

	final native void SeqDuration(double duration_ms);

	final native void SeqDurationDyn(String str_script);

	final native void Repeat(double repeat);

	final native void RepeatDyn(String str_script);

	final native void TextureRepeat(double rep);

	final native void LightRange(double range);

	final native void LightRangeDyn(String str_script);

	final native void LightColor();

	final native void BlindColor();

	final native void BlindRenderLast(int on_off);

	final native void BlindBlendType(int type);

	final native void NoFog();

	final native void BlendMode(int mode);

	final native void BlendModeDyn(String str_script);

	final native void ExecuteFXTrace(String files);

	final native void ExecuteFXTraceDyn(String str_script);

	final native void ExecuteFX(String files);

	final native void ExecuteFXDyn(String str_script);

	final native void Rain(String tag);

	final native void RainType(int type);

	final native void Capacity(int capacity);

	final native void CapacityDyn(String str_script);

	final native void Density(double density);

	final native void DensityDyn(String str_script);

	final native void Direction(Vector direction);

	final native void DirectionDyn(String str_script0, String str_script1, String str_script2);

	final native void RainMinVelocity(double min);

	final native void RainMinVelocityDyn(String str_script);

	final native void RainMaxVelocity(double max);

	final native void RainMaxVelocityDyn(String str_script);

	final native void DirVariationAngle(double v0);

	final native void DirVariationAngleDyn(String str_script);

	final native void RainTurbulencySpeed(double v0);

	final native void RainTurbulencySpeedDyn(String str_script);

	final native void RainTurbulencyAmplitude(double v0);

	final native void RainTurbulencyAmplitudeDyn(String str_script);

	final native void RainCubeSize(double v0);

	final native void RainCubeSizeDyn(String str_script);

	/**
	 * Subclasses follow this with Emiter settings, then Particle settings; FXBlood then adds
	 * Particle(1) with its own texture, size and ParticleTrace.
	 */
	final native void ParticleSystem(String tag);

	final native void EmiterSize(double dx, double dy);

	final native void EmiterSizeDyn(String str_script0, String str_script1);

	final native void EmiterLifeTime(double v0);

	final native void EmiterLifeTimeDyn(String str_script);

	final native void EmiterParticleCount(int v0);

	final native void EmiterParticleCountDyn(String str_script);

	/**
	 * Like TowardsToCamera, both overloads exist; every subclass call passes 0.
	 */
	final native void EmiterContinuous(int on_off);
	final native void EmiterContinuous(boolean on_off);

	final native void EmiterContinuousDyn(String str_script);

	final native void ParticleLifeTime(double v0);

	final native void ParticleLifeTimeDyn(String str_script);

	final native void ParticleDirVariation(double min, double max);

	final native void ParticleDirVariationDyn(String str_script0, String str_script1);

	final native void ParticleMass(double v0);

	final native void ParticleMassDyn(String str_script);

	final native void ParticleVelocity(double v0);

	final native void ParticleVelocityDyn(String str_script);

	final native void ParticleRandomVelocity(double min, double max);

	final native void ParticleForce(Vector v0);

	final native void ParticleForceDyn(String str_script0, String str_script1, String str_script2);

	final native void Particle(int v0);

	/**
	 * FXBlood passes "plama" from both of its particle systems, the tag of its first TraceClipped
	 * block.
	 */
	final native void ParticleTrace(String tag);

	final native void ParticleTraceDyn(String str_script);

	final native void ParticleTraceLinkToObject(int on_off);

	final native void ParticleTail();

	final native void TailRepeat(double v0);

	final native void TailRepeatDyn(String str_script);

	final native void ParticleTrailLength(int v0);

	/**
	 * Takes a float, so the integers that subclasses pass, such as 3, widen to 3.0f.
	 */
	final native void ParticleTrailWidth(float v0);

	final native void ParticleTrailTexture(String texture);

	final native void ParticleTrailBlendMode(int mode);

	final native void ParticleTrailLengthtenSpeed(float length);

	final native void ParticleTraceTraceEvery(int millisecond);

	final native void ParticleReflectionTraceEvery(int millisecond);

	final native void ParticleReflectionSpeedAttenuation(float v);

	final native void Mesh();

	final native void MeshFile(String tag);

	final native void MeshFileDyn(String str_script);

	final native void MeshPieces(Vector v0);

	final native void Scale();

	final native void MeshPart(String name);

	final native void DepthTestDisable();

	final native void MinScreenSize(float size);

	final native void MaxScreenSize(float size);

	final native void MinScreenSizeTreshold(float v0);

	final native void CullOnMinScreenSizeTreshold(boolean on_off);

	final native void Text(String tag);

	final native void TextDyn(String str_script);

	final native void TextFont(String font, String style, int size);

	final native void TextBlendMode(int mode);

	final native void LensFlare(String name);

	final native void FlareNoRaytrace();

	final native void FlareLensCount(int count);

	final native void FlareFade(double min, double max);

	final native void FlareRange(double min, double max);

	final native void FlareLensSize(double min, double max);

	final native void FlareFirstLen(String texture_name, float fsize);
}

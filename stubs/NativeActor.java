/**
 * Stand-in for the engine's noise propagation behind Actor's native methods: a noise of loudness
 * fLoudness reaches every living AI (NewAI) within that distance; its OnHearNoise gets the noisy
 * actor, the distance to the noise (the AI keeps it as the noise maker's distance, e.g.
 * AIController.m_fLastRicochetDist) and the noise type.
 */
class NativeActor
{
	static void MakeNoise(Actor self,float fLoudness,int nNoiseType)
	{
		MakeNoiseOnPosition(self,self.GetPosition(),fLoudness,nNoiseType);
	}

	static void MakeNoiseOnPosition(Actor self,Vector vPosition,float fLoudness,int nNoiseType)
	{
		for(GameObject cObject:new java.util.ArrayList<>(Engine.Objects()))
		{
			if(!(cObject instanceof NewAI) || cObject==self)
				continue;
			NewAI cAI=(NewAI)cObject;
			Vector v=cAI.GetPosition();
			float fX=v.fX-vPosition.fX,fY=v.fY-vPosition.fY,fZ=v.fZ-vPosition.fZ;
			float fDist=(float)Math.sqrt(fX*fX+fY*fY+fZ*fZ);
			if(fDist<=fLoudness)
				cAI.OnHearNoise(self,fDist,nNoiseType);
		}
	}
}

/**
 * Binoculars variant of the hands weapon. Fire, aim and reload stay disabled, but it has its own
 * mesh, rendering is on, and it is locked and hidden.
 */
public class WeaponHandsBinoculars extends WeaponHands
{
	WeaponHandsBinoculars()
	{	
		nType=EWeaponType._BINOCULARS;
		sName="WeaponBinoculars";
		sInfo="WeaponBinoculars";
		sFPPHandsClass="FPPHandsNoWeapon";
		MeshName="Data/Meshes/Equipment/Lornetka.3DA";
		m_bEnableRendering=true;
		nInvIndex=20;
		bLocked=true;
		bHidden=true;
		m_nFireMode=0;
		eBulletType=9;
		m_bFireEnabled=false;
		m_bAimEnabled=false;
		m_bReloadEnabled=false;
	}
}

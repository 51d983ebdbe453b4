public class PainSense extends Sense implements IAIPainSense {
    // Make connection with controller
    public void Init(AIController controller) {
        // Base Init must run first so that m_Controller is set before the mesh AI gets this sense.
        super.Init(controller);
        controller.m_MeshAI.SetPainSense(this);
    }

    // Called when the owner takes damage; forwards it to the controller.
    public void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType) {
        if (m_bIsFrozen == true || m_bIsDead == true)
            return;

        // ProfileBegin and ProfileEnd must stay paired around the forwarded call.
        m_Controller.GetMesh().ProfileBegin(NewAI.PROFILE_PainMsg);

        m_Controller.PainMsg(fDamage, fPhSimDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType);

        m_Controller.GetMesh().ProfileEnd(NewAI.PROFILE_PainMsg);
    }
}

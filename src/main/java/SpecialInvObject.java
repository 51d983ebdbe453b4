public class SpecialInvObject extends InvObjectInst
{
	public FileName				sTextureFile		= null; // Sciezka do pliku z ikonami
	public int					nTextureCoordsX		= -1; // Poczatek ikony na tectorze X
	public int					nTextureCoordsY		= -1; // Poczatek ikony na tectorze Y
	public int					nTextureSizeX		= -1; // Rozmiar ikony na teksturze X
	public int					nTextureSizeY		= -1; // Rozmiar ikony na teksturze Y
	public int					nCellX				= -1;
	public int					nCellY				= -1;
	public String				sObjectName			= null;
	
	SpecialInvObject()
	{	
		// Constructor defaults; OnCreate overrides them only where a field was set.
		nInvIndex		= 514;
		nInvType		= 4;
		sName			= "&E_N_NANOCHIP&";
		sTexFileName	= "Data/Textures/karta_magn.png";
		nCellsWidth		= 1;
		nCellsHeight	= 2;
		
		nOnTexPosX		= 0;
		nOnTexPosY		= 0;
		nTexSizeX		= 64;
		nTexSizeY		= 32;
    }
  
	public void OnCreate()
	{
		// Empty or null strings and -1 sizes keep the defaults.
		if(sObjectName != null && sObjectName.length() > 0)
		{  
			sName = sObjectName;
		}
		if(sTextureFile != null && sTextureFile.sName.length() > 0)
		{  
			sTexFileName = sTextureFile.sName;
		}
		if(nTextureCoordsX != -1)
		{
			nOnTexPosX = (float)nTextureCoordsX;	
		}
		if(nTextureCoordsY != -1)
		{
			nOnTexPosY = (float)nTextureCoordsY;	
		}
		if(nTextureSizeX != -1)
		{
			nTexSizeX = nTextureSizeX;	
		}
		if(nTextureSizeY != -1)
		{
			nTexSizeY = nTextureSizeY;	
		}
		
		// Called last so the base class sees the overridden texture and name.
		super.OnCreate();
	}
}

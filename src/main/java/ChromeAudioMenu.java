/**
 * Audio options menu. Init fills the sound-mode and quality lists, gives both sliders a 0 to 10
 * range, and SetButton copies the current engine settings into the controls: high quality needs at
 * least 44100 Hz and more than 8 channels, and medium needs exactly 22050 Hz. Slider moves
 * (command 7) apply the volumes at once. OK runs SetSetings, which maps the selections through
 * ChangeQuality and aiAPI (index 0, 1 and 2 become 0, 3 and 4), applies and saves them, then
 * resumes the game only if audio was reinitialised and CanReturnToGame allows it. A changed mix
 * frequency or EAX state sets bDirtyFlag, which saves level of detail 4.
 */
public class ChromeAudioMenu extends ChromeMenuWindow
{
	
	
	
    UIComboBox ComboBox_API = null;
    UISlider Button_VolumeFX = null;
    UISlider Button_VolumeM = null;
    UIComboBox ComboBox_Quality = null;
    UIButton Button_Eax = null;
    int aiAPI[] = new int [3];
    
    boolean bDirtyFlag=false;
    
    {
        aiAPI[1] = 3;
        aiAPI[2] = 4;
    }
    
    void Init( MenuBackground cBack )
    {        
        MenuModule = (ChromeMenuModule) GetModule();
        ComboBox_API = (UIComboBox)GetElem( "ID_COMBOBOX_SOUND_MODE" );
        ComboBox_API.AddItem( "&NOSOUND&", null );
        ComboBox_API.AddItem( "&DSOUND3D&", null );
        Button_VolumeFX = (UISlider)GetElem("ID_SLIDER_SFX");
        Button_VolumeFX.SetRange(0,10);
        Button_VolumeM = (UISlider)GetElem("ID_SLIDER_MUSIC");
        Button_VolumeM.SetRange(0,10);
        ComboBox_Quality = (UIComboBox)GetElem("ID_COMBOBOX_SOUND_Q" );
        ComboBox_Quality.AddItem( "&low&", null );
        ComboBox_Quality.AddItem( "&medium&", null );
        ComboBox_Quality.AddItem( "&high&", null );
         Button_Eax = (UIButton)GetElem("ID_EAX_CHECK");
        SetButton();
    }

    void OnUICommand( UIWindow cSender, int nCommand )
    {
        super.OnUICommand( cSender, nCommand );
        // volumes (slider changed)
        if ( nCommand == 7 ) {
        	UpdateVolumes();            
        }
        // button clicked or double clicked
        else if ( nCommand == 0 || nCommand == 1 )
        {
            if ( cSender.m_sId.equals("ID_OK") )
            {   
            	boolean bSoundReinited = SetSetings();        		          
            	SaveSetings();
            	if ( bSoundReinited && CanReturnToGame() ) ReturnToGame();
                else MenuModule.SetMenu("ChromeOptionsMenu");  
            }
            else if ( cSender.m_sId.equals("ID_CANCEL") ) Discard();
            else if ( cSender.m_sId.equals("ID_DEFAULT") ) OnDefaultButton();
        }
    }
    
    void OnDefaultButton()
    {
    	ComboBox_API.SetSelection(1);
    	if ( !MenuModule.bInGameMenuAct ) Button_Eax.SetCheck(false);
    	Button_VolumeFX.SetSliderPos(9);
    	Button_VolumeM.SetSliderPos(7);
    	ComboBox_Quality.SetSelection(2);
    	UpdateVolumes();
    }

    void SetButton()
    {
        ComboBox_API.SetSelection(API2APIMode(GetAudioAPI()));
        Button_Eax.SetCheck( IsAudioUsingEAX() );
        Button_VolumeFX.SetSliderPos( GetAudioFXVolume() );
        Button_VolumeM.SetSliderPos( GetAudioCDVolume() );
        
        int iMixFreq = GetAudioMixFrequency();
        int iChannels = GetAudioChannels();
        if ( iMixFreq>=44100 && iChannels>8 ) ComboBox_Quality.SetSelection(2);
        else if ( iMixFreq==22050 ) ComboBox_Quality.SetSelection(1);
        else ComboBox_Quality.SetSelection(0);
    }
    
    void SaveSetings()
    {    	
    	SaveAudioSettings("");
    
    }

    boolean  SetSetings()
    {
    	bDirtyFlag = false;
        ChangeQuality();
        SetAudioAPI( aiAPI[ComboBox_API.GetSelection()] );
        if ( Button_Eax.GetCheck() != IsAudioUsingEAX() ) bDirtyFlag=true;
        AudioUseEAX( Button_Eax.GetCheck() );
        boolean bAudioReinitialized = ApplyAudioSettings();
        UpdateVolumes();   
        if ( bDirtyFlag )
        {
        	ChromeVideoMenu.LoadViewDistance();
            ChromeVideoMenu.nLvlOfDetail=4;
            ChromeVideoMenu.SaveViewDistance();        	
        }        
        return	bAudioReinitialized; 
    }
    
    void ReturnToGame()
    {
    	MenuModule.SetState( "DuringGame" );
    	UnregisterKeyRequest();
    	MenuModule.ActiveLevelModule.CallMethodIn( "ReturnFromMenu", 0.01f );
    }
    
    boolean CanReturnToGame()
    {
    	if ( MenuModule.bMenuNetInGame || ( MenuModule.bInGameMenuAct && !( (ChromeModuleSingle)MenuModule.ActiveLevelModule).m_bMissionEnded ) ) return true;
    	return false;
    }
    
    void UpdateVolumes()
    {
        ChangeVolume_FX();
        ChangeVolume_Music();
        MenuModule.UpdateMenuMusicVolume();
    }

    void ChangeVolume_FX()
    {
    	SetAudioFXVolume( (int)Button_VolumeFX.GetSliderPos() );
    	SetAudioWaveVolume( (int)Button_VolumeFX.GetSliderPos() );
    }

    void ChangeVolume_Music()
    {
    	SetAudioCDVolume( (int)Button_VolumeM.GetSliderPos() );
    }
    
    void Discard()
    {   
   		if ( !CanDiscard() ) return;
        if ( ComboBox_API.m_bExpanded )
        {
            ComboBox_API.Collapse();
            return;
        }
        if ( ComboBox_Quality.m_bExpanded )
        {
            ComboBox_Quality.Collapse();
            return;
        }
        MenuModule.SetMenu("ChromeOptionsMenu");
    }

    int API2APIMode( int iAPI )
    {
        for ( int i = 0; i < aiAPI.length; i++ )
            if ( aiAPI[i]==iAPI ) return i;
        return 0;
    }
    
    void ChangeQuality()
    {
        switch ( ComboBox_Quality.GetSelection() )
        {
            case 0: 
            		if ( GetAudioMixFrequency() != 11025 ) bDirtyFlag = true;
            		SetAudioMixFrequency( 11025 );
            		SetAudioChannels( 8 );
        		break;
            case 1: 
            		if ( GetAudioMixFrequency() != 22050 ) bDirtyFlag = true;
            		SetAudioMixFrequency( 22050 );
            		SetAudioChannels( 8 );
               	break;
            case 2: 
            		if ( GetAudioMixFrequency() != 44100 ) bDirtyFlag = true;
            		SetAudioMixFrequency( 44100 );
            		SetAudioChannels( 16 );
               	break;
            default: 
        		break;            
        }
    }

            

}

/**
 * Holds the relative folder paths for the game's data as constants, so that code builds a file
 * path by appending a file name, as in FilePathInfo.INTERFACE + "zarowka.3da". Every path starts
 * with "Data/" and ends with a slash, which lets a name be appended with nothing in between. Each
 * nested constant spells out its parent's full prefix instead of being built from the parent
 * constant, so renaming a parent folder means editing every constant under it. The groups cover
 * meshes, sounds (with AI, player, weapon and ambient subfolders) and textures. Folder names mix
 * upper and lower case, which matters on case-sensitive file systems.
 */
public class FilePathInfo
{
	public static final String DATA = "Data/";
	public static final String HUD = "Data/HUD/";
	public static final String HUDNET = "Data/hudnet/";
	public static final String INTERFACE = "Data/interface/";
	public static final String LEVELS = "Data/LevelsSpecFo/";
	public static final String MATERIALS_SPRITES = "Data/materials/sprites/";
	public static final String MENU = "Data/menu/";
	public static final String FILMS_MENU = "Data/Films/Menu/";

	public static final String MESHES = "Data/Meshes/";
	public static final String MESHES_CHARACTERS = "Data/Meshes/_Characters/";
	public static final String MESHES_HANDMADE = "Data/Meshes/_Handmade/";
	public static final String MESHES_VEHICLES = "Data/Meshes/_Vehicles/";
	public static final String MESHES_WEAPONS = "Data/Meshes/_Weapons/";
	public static final String MESHES_AI = "Data/Meshes/ai/";
	public static final String MESHES_ANIMALS = "Data/Meshes/animals/";
	public static final String MESHES_EQUIPMENT = "Data/Meshes/Equipment/";
	public static final String MESHES_IMPLANTS = "Data/Meshes/Implants/";
	public static final String MESHES_PLAYER = "Data/Meshes/logan/";
	public static final String MESHES_OBJECTS = "Data/Meshes/Objects/";

	public static final String SOUNDS = "Data/Sounds/";
	public static final String SOUNDS_EXPLOSIONS = "Data/Sounds/_explosions/";
	public static final String SOUNDS_LECTORS = "Data/Sounds/_lectors/";
	public static final String SOUNDS_MUSIC = "Data/Sounds/_music/";
	public static final String SOUNDS_OTHERS = "Data/Sounds/_others/";
	public static final String SOUNDS_VEHICLES = "Data/Sounds/_vehicles/";
	public static final String SOUNDS_ANIMALS = "Data/Sounds/Animals/";
	public static final String SOUNDS_DEMOLISH = "Data/Sounds/demolish/";
	public static final String SOUNDS_DESERT_BIRDS = "Data/Sounds/desert_birds/";
	public static final String SOUNDS_DOORS = "Data/Sounds/doors/";
	public static final String SOUNDS_JUNGLE = "Data/Sounds/dzungla/";
	public static final String SOUNDS_EQUIPMENT = "Data/Sounds/Equipment/";
	public static final String SOUNDS_EXPLOSION = "Data/Sounds/Explosion/";
	public static final String SOUNDS_FILMS = "Data/Sounds/Films/";
	public static final String SOUNDS_FOREST = "Data/Sounds/Forest/";
	public static final String SOUNDS_JUNGLE_NIGHT = "Data/Sounds/Jungle_night/";
	public static final String SOUNDS_LEVELS = "Data/Sounds/Levels/";
	public static final String SOUNDS_LIFT = "Data/Sounds/Lift/";
	public static final String SOUNDS_MENU = "Data/Sounds/Menu/";
	public static final String SOUNDS_SEA = "Data/Sounds/sea/";
	public static final String SOUNDS_WALKER = "Data/Sounds/Walker/";
	public static final String SOUNDS_WEAPON = "Data/Sounds/Weapon/";
	public static final String SOUNDS_WINDS = "Data/Sounds/winds/";

	public static final String SOUNDS_AI = "Data/Sounds/_ai/";
	public static final String SOUNDS_AI_DEFAULTSOLDIER = "Data/Sounds/_ai/DefaultSoldier/";

	public static final String SOUNDS_PLAYER = "Data/Sounds/_player/";
	public static final String SOUNDS_PLAYER_STEPS = "Data/Sounds/_player/_steps/";

	public static final String SOUNDS_WEAPONS = "Data/Sounds/_weapons/";
	public static final String SOUNDS_WEAPONS_WHISTLE = "Data/Sounds/_weapons/_whistle/";

	public static final String SOUNDS_AMBIENT = "Data/Sounds/Ambient/";
	public static final String SOUNDS_AMBIENT_SPECIFIC_OBJECTS = "Data/Sounds/Ambient/specific_objects/";
	public static final String SOUNDS_AMBIENT_SPECIFIC_OBJECTS_CRANES = "Data/Sounds/Ambient/specific_objects/Cranes/";
	public static final String SOUNDS_AMBIENT_SPECIFIC_OBJECTS_MACHINES = "Data/Sounds/Ambient/specific_objects/machines/";
	public static final String SOUNDS_AMBIENT_SPECIFIC_OBJECTS_WENTYLATOR = "Data/Sounds/Ambient/specific_objects/Wentylator/";

	public static final String TEXTURES = "Data/Textures/";
	public static final String TEXTURES_FX = "Data/Textures/FX/";
	public static final String TEXTURES_ICONS = "Data/Textures/icons/";
	public static final String TEXTURES_SLIDESHOW = "Data/Textures/slideshow/";
}

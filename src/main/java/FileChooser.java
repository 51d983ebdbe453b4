/*
 * Lists the names of the files in one directory whose name starts with an optional prefix and ends
 * with one of optional extensions, ignoring case. The constructor lowercases the prefix and
 * extensions once, and GetFilesList passes this object to File.list as the filter, which calls
 * accept for each entry.
 */
import java.io.File;
import java.io.FilenameFilter;

public class FileChooser implements FilenameFilter
{
    protected String sDirectoryName;
    protected String sNamePrefix;
    protected String[] aExtensions;    

    public FileChooser(String directoryName, String namePrefix, String[] extensions)
    {                            
        if (directoryName != null)
            sDirectoryName=new String(directoryName);        
        if (namePrefix != null)
            sNamePrefix = namePrefix.toLowerCase();
        if (extensions != null)
        {
            aExtensions = new String[extensions.length];
            for (int i = 0; i < extensions.length; i++)
            {
                aExtensions[i] = extensions[i].toLowerCase();
                // Adds a missing leading dot, so "txt" becomes ".txt" and matches "Notes.TXT" but
                // not "notestxt".
                if(!aExtensions[i].startsWith("."))
                    aExtensions[i] = new StringBuffer(".").append(aExtensions[i]).toString();
            }
        }
        
    }
    
    public String[] GetFilesList()
    {
        File dir = new File(sDirectoryName);
        // A directory that does not exist gives null rather than an empty array.
        if (dir.exists())
            return dir.list(this);
        else
            return null;
    }

    public boolean accept(File dir, String name)
    {
    	String toLower = name.toLowerCase();
    
        if(sNamePrefix != null && !toLower.startsWith(sNamePrefix))
            return false;
            
        // With no extensions, every name that passes the prefix check is accepted.
        if (aExtensions == null)
            return true;
                    
        for (int i = 0; i < aExtensions.length; i++)
        {
            if (toLower.endsWith(aExtensions[i]))
                return true;
        }
        
        return false;
    }
    
}

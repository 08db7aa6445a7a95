package branenex;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the MATLAB configuration files (*.m) of a configuration folder.
 */
public class DirFilter implements FilenameFilter
{
	public boolean accept(File dir, String name)
	{
		return name.endsWith(".m");
	}
}

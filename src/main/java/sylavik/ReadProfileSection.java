/*
 * Returns the lines of one bracketed section of an ini-style file, read from the line after an
 * exact header match up to the next header or end of file; blank lines are skipped and entries are
 * returned untrimmed and unparsed.
 */
package sylavik;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

class ReadProfileSection
{
    /* Reads the lines of the given section of an ini file */
    public List getPrivateProfileSection(String section, File iniFile) throws
        IOException
    {
        List<String> sectionList = new ArrayList<String>();
        String strSection = "[" + section + "]";

        RandomAccessFile mappedFile = new RandomAccessFile(iniFile, "r");
        try
        {
            String read = mappedFile.readLine();

            // The header must equal the whole line, with no surrounding spaces; if it is absent
            // the scan ends at end of file and an empty list is returned.
            while (read !=null)
            {
              if (read.equals(strSection))
              {
                break;
              }
              else
              {
                read = mappedFile.readLine();
              }
            }

            read = mappedFile.readLine();
            while (read != null)
            {
              if (read.startsWith("[") && read.endsWith("]"))
              {
                  break;
              }
              // Blank lines, such as the one that usually ends a section, are no entries.
              if (read.trim().length() > 0)
                  sectionList.add(read);
              read = mappedFile.readLine();
            }
        }
        finally
        {
            mappedFile.close();
        }

        return sectionList;
    }
}

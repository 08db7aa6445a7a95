package branenex;

import java.util.LinkedList;

public class TxtRecordSplitter {
	public String TxtRec;
	public LinkedList<String> FldList;
	private int CurPos = 0;
	public TxtRecordSplitter () {
		FldList = new LinkedList<String>();
	}
	public void SetRecordTxt( String RecordTxt){
		TxtRec = RecordTxt;
		CurPos = 0;
	}
	/**
	 * Parses the next {a,b} record into FldList. Returns 0 on success, 1 if there is no further
	 * '{', 2 if there is no closing '}', 3 for a trailing backslash and 4 for an unknown escape.
	 * {a,b\,c} yields "a" and "b,c".
	 */
	public int GetNextRecord(){
		FldList.clear();
		char ch;
		do {
			if (CurPos >= TxtRec.length())
				return 1;	// No new record
			ch = TxtRec.charAt(CurPos);
			CurPos += 1;
			// A '{' in the last position also gives 1. Calling again after a 1 returns 1 again,
			// since CurPos already equals the length.
			if (CurPos == TxtRec.length())
				return 1;	// No new record
		} while (ch!= '{');
		String fld = JMessages.EMPTY;
		do {
			ch = TxtRec.charAt(CurPos);
			if (ch == ',') {
				FldList.add(fld);
				fld = JMessages.EMPTY;
			} else if (ch == '}') {
				FldList.add(fld);
				return 0;	// OK Return
			} else if (ch == '\\') {
				CurPos += 1;
				if (CurPos == TxtRec.length())	//check for end line
					return 3;	//Error  - the '\\' is on end line
				ch= TxtRec.charAt(CurPos);
				if (ch!='\\' && ch!='{' && ch!='}' && ch!=','){
					return 4;	//Error  - Unknown '\' mask
				}
				fld += ch;
			} else
				fld += ch;
			CurPos += 1;
		} while (CurPos != TxtRec.length());
		return 2;	// Error - incomplete record
	}
}

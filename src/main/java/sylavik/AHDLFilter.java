package sylavik;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
 * 파일 제목 : AHDLFilter.java
 * 기능 설명 : Simulink 모델과 연동 작업을 준비하기 위하여 필요한 Active-HDL의 설치 폴더 탐색 시,
 * 시스템 환경에 따라 해당 시스템에서 동작되는 Active-HDL에 필요한 binary 파일 필터를 적용시킨다.
 * 
 */

/*
 * Active-HDL 설치 폴더 탐색 시 폴더 필터링 담당.
 * @extends FileFilter
 * @see javax.swing.filechooser.FileFilter
 */
class AHDLFilter extends FileFilter
{
	// 지원 시스템을 저장한다. (0 : Windows, 그 외 : Linux)
	private int sys;
	
	/*
	* 탐색 대상에 적용할 필터의 조건을 만족하는 파일인지 판단하여 리턴한다.
	* @param file : 지정된 경로를 관리하는 File 객체
	* @return true : 필터의 조건을 만족시킨 경우, false : 필터의 조건을 만족시키지 못한 경우
	*/
	@Override
	public boolean accept(File file)
	{
		boolean boret = false;  // 작업 결과 판단 변수.
		String extension = null;  
		
		// Directories are always accepted so the chooser can still open folders while browsing.
		if (file.isDirectory()){  // 폴더인 경우
			boret = true;
			return boret;
		}
		
		extension = file.getName();
		
		// sys is 0 until set_system is called, so an unset filter behaves as the Windows case.
		if(sys==0){
			if (extension.equals("avhdl.exe")) {  // avhdl.exe 파일 필터링 (Windows)
				boret = true;
			}
		}else{
			// On any non-zero sys, every name ending in ".sh" passes, whereas the Windows match is
			// exact and case-sensitive.
			if (extension.endsWith(".sh")) {  // 확장자가 sh인 파일 필터링 (Linux)
				boret = true;
			}
		}
		return boret;
	}
	
	/*
	* 탐색 대상 파일 필터링의 조건.
	* @Override의 특성을 따라야 하기 때문에, getDescription으로 선언되었다.
	* @return String : 필터의 조건에 대한 설명
	*/
	@Override
	public String getDescription(){
		if(sys == 0){
			return "Active-HDL Simulator (avhdl.exe)";  // 필터 조건
		}
		else
			return "Active-HDL Simulator (???)";
	}

	/*
	 * 시스템 지원 여부 설정.
	 * @param sys : 시스템 지원 여부 (Windows, Linux)
	 */
	public void set_system(int sys){
		this.sys = sys;
	}
}

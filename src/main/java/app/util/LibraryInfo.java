/*
 * Fixed library identity: a version string, a vendor name and change notes, plus a console banner.
 */
package app.util;

public class LibraryInfo {

	public static final String VERSION = "V1.0.2.20141219";
	public static final String VENDOR = "ACME";
	public static final String CHANGELOG = "V1.0.1:fix bug about output."
			+ "V1.0.1:fix bug about smoothwindow and open audiorecordThreadPriority set interface.";
	
	/**
	 * Prints three lines to standard output. VENDOR and CHANGELOG are not printed.
	 */
	public static void printInfo(){
		System.out.println("/***********Library Information***********");
		System.out.println("version: " + LibraryInfo.VERSION);
		System.out.println("*****************************************/");
	}
	
	
}

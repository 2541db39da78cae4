/*
 * Plain record of package-private fields with preset defaults, so code in the same package reads
 * and sets them directly.
 */
package unnamed;

import multime.MultiME;

final class CacheRecord {
	
	String key = null;
	String value = null;
	String label = null;
	String source = null;
	int size = 0;
	byte priority = 1;
	/**
	 * All eight bits are set, which is -1 as a signed byte.
	 */
	byte flags = (byte) 0xFF;
	Object payload = null;
	String desc = null;
	String hint = null;
	int index = 0;
	int version = 0;
	Owner owner = null;
	long timestamp = 0;
	int retries = 0;

	static {
		MultiME.classLoaded("r");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("r");
	}

	public static void staticSuperCleaningRoutine() {
	}

}

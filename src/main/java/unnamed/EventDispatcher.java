/*
 * Groups node, loader, platform, session and state-record references with a title, code and
 * counters as package-visible fields. The two-argument constructor fills config and screen, and
 * link stores a left and right node pair.
 */
package unnamed;

import multime.MultiME;

public class EventDispatcher {
		Node head = null;
		Node tail = null;
		Loader listener = null;
		Platform config = null;
		Session screen = null;
		String title = null;
		/**
		 * All sixteen bits are set, which is -1 as a signed short.
		 */
		short code = (short) 0xFFFF;
		
		Node left = null;
		Node right = null;
		StateRecord stateRecord = null;
		
		int sequence = 0;
		int index = -1;

		static {
				MultiME.classLoaded("w");
		}

		public EventDispatcher() {
		}

		public EventDispatcher(Platform config, Session screen) {
				this.config = config;
				this.screen = screen;
		}

		public void setStateRecord(StateRecord data) {
		}

		public void setNode(Node node) {
		}

		public void setFlag(byte flag) {
		}

		/**
		 * Both neighbours are overwritten together, so passing null for either one clears it.
		 */
		public void link(Node left, Node right) {
				this.left = left;
				this.right = right;
		}

		public void setFlagValue(byte flag, Object value) {
		}

		public void setIndex(int index) {
		}

		public static void staticClinitSuperClone() {
				MultiME.classLoaded("w");
		}

		public static void staticSuperCleaningRoutine() {
		}

}

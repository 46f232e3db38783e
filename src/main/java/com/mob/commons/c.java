/*
 * Keeps a static table from short keys to strings, filled once by the static initializer. A lookup
 * reads the table entry, passes it with the key and b through h.a().a, and returns that result run
 * through t.a.
 */
package com.mob.commons;

import java.util.HashMap;

public class c {
	public static HashMap<String, String> a;
	private static final String b = com.mob.commons.a.p.a("006Ahihdhkhkhdfi");
	
	static {
		a = new HashMap<String, String>();
		// Any throwable while filling is swallowed, so the map may hold only the entries added
		// before it.
		try {
			a.put("gcfg", com.mob.commons.a.p.a("016ek-ejijXdSgeedeh%j[ej4h6gigePdWfeeg"));
			a.put("gclg", com.mob.commons.a.p.a("016ek!ejijedgeedeh0j1ejXh5gigeId8feeg"));
			a.put("el", com.mob.commons.a.p.a("018ek;ejij^gNfd<d%geedehHj[ejTh_gige=dTfeeg"));
			a.put("dg", com.mob.commons.a.p.a("020Xed6gDeegiijedQeje7geedeh6jHej.hEgige=d>feeg"));
			
			a.put("dtc", "api-df.dutils.com");
			a.put("tcig", "m.mpl.dutils.com");
			a.put("gdg", "api-gd.dutils.com");
		} catch(Throwable e) {}
	}
	
	public static String a(String key) {
		// An unknown key gives null here, and that null is still handed on to h.a().a.
		String s = a.get(key);
		s = h.a().a(b, key, s, false);
		return t.a(s);
	}
	
}

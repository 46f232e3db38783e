/*
 * Implements the device-query interface by sending every method to a function object held in a
 * name-keyed map, so each public method only picks a key, packs its arguments and types the reply.
 * Each public method builds an anonymous Invocation holding its arguments and hands it to execute.
 * The Invocation's run unpacks the array and calls its typed call helper, which passes the key and
 * arguments to invoke. invoke looks the key up in the shared map, hands the stored object to
 * FunctionInvoker and returns the first output, or null. execute casts that reply to the requested
 * class and, for primitive return types, replaces a missing or failed reply with a fixed default;
 * exceptions raised while running a query are caught in invoke or execute rather than reaching the
 * caller.
 */
package com.mob.tools.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.os.Handler;
import android.view.View;

import com.mob.commons.cc.FunctionInvoker;
import com.mob.tools.MobLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Keeps no state besides the map; every call builds a new Invocation, so nothing from one query
 * carries into the next.
 */
public class MethodDispatcher implements DeviceApi {

	/**
	 * Maps each dispatch key to an object that FunctionInvoker can run. It may be null, in which
	 * case every lookup misses and each query returns null or its primitive default.
	 */
	private HashMap<String, Object> values;

	public MethodDispatcher(HashMap<String, Object> values) {
		// Stores the caller's map reference itself rather than a copy, so entries the caller adds
		// or replaces later are seen by later queries.
		this.values = values;
	}

	// Runs the function stored under the given name and returns its first output
	private Object invoke(String name, Object[] args) {
		Object ret = null;
		try {
			// A missing key or a null map skips the call entirely and leaves ret null, which
			// execute later turns into a default for primitive types.
			if (values != null && values.containsKey(name)) {
				Object mtd = values.get(name);
				// Only the first element of the output list is used and any further outputs are
				// dropped; a null or empty list also yields null.
				LinkedList<Object> outputs = FunctionInvoker.invoke(mtd, args);
				if (outputs != null && !outputs.isEmpty()) {
					ret = outputs.get(0);
				}
			}
		} catch (Throwable t) {
			// Any failure inside the stored function, Errors included, is passed to MobLog and
			// becomes a null return instead of propagating.
			MobLog.getInstance().d(t);
		}
		return ret;
	}

	/**
	 * Inner, non-static class: each anonymous subclass captures the enclosing dispatcher, which
	 * lets its call helper reach invoke, and execute reads the private args field directly.
	 */
	abstract class Invocation<T> {

		/**
		 * Arguments in the order the constructor received them; each run implementation indexes
		 * into this array by position.
		 */
		private Object[] args;

		public Invocation(Object... args) {
			// With no constructor arguments, varargs supplies an empty array rather than null, so
			// the zero-argument queries pass an empty array on to invoke and FunctionInvoker.
			this.args = args;
		}

		/**
		 * Receives the same args array stored at construction; each subclass unpacks it into typed
		 * parameters and returns the typed reply.
		 */
		abstract Object run(Object[] args);

		protected T cast(Object obj) {
			// The cast is unchecked and erased, so it verifies nothing itself. The real check
			// happens where a subclass's call helper returns the value as its concrete type, such
			// as Boolean; a mismatch throws ClassCastException there, inside execute's try block.
			return (T) obj;
		}

	}

	/**
	 * Runs the invocation and coerces its reply to clazz. Primitive classes are mapped to their
	 * wrapper before casting, because Class.cast on a primitive class such as int.class rejects
	 * every non-null object. Reference classes are cast directly and throw ClassCastException on a
	 * mismatch, which the catch below absorbs.
	 */
	@SuppressWarnings("unchecked")
	private <T> T execute(Class<T> clazz, Invocation<T> invoker) {
		T ret = null;
		// A null class or a null invocation runs nothing; ret stays null and falls through to the
		// default block.
		if (clazz != null && invoker != null) {
			try {
				// Reading the inner class's private args field is allowed here because both belong
				// to the same outer class.
				Object result = invoker.run(invoker.args);
				if (result != null) {
					// A non-null reply to a Void query already fails the Void check in the call
					// helper and ends in the catch. Either way the caller gets nothing back, and
					// the stored function's side effects have already happened.
					if (clazz == Void.class) {
						// ret is null
					} else if (clazz == boolean.class) {
						// Example: a reply of Boolean.TRUE passes this cast and is returned. A
						// reply of the string "true" already fails in the call helper with
						// ClassCastException and ends as false below.
						ret = (T) Boolean.class.cast(result);
					} else if (clazz == int.class) {
						// An int query needs an Integer reply. A Long such as 5L is not narrowed;
						// the Integer check throws ClassCastException and the query returns -1.
						ret = (T) Integer.class.cast(result);
					} else if (clazz == byte.class) {
						ret = (T) Byte.class.cast(result);
					} else if (clazz == char.class) {
						ret = (T) Character.class.cast(result);
					} else if (clazz == short.class) {
						ret = (T) Short.class.cast(result);
					} else if (clazz == long.class) {
						ret = (T) Long.class.cast(result);
					} else if (clazz == float.class) {
						ret = (T) Float.class.cast(result);
					} else if (clazz == double.class) {
						ret = (T) Double.class.cast(result);
					} else {
						// Raw classes such as ArrayList or HashMap check only the outer type.
						// Element types go unchecked, so a wrongly typed element surfaces only
						// when the caller reads it.
						ret = clazz.cast(result);
					}
				}

			} catch (Throwable t) {
				// Catches failures from run, including ClassCastException from either cast step,
				// so a wrong reply type yields the same result as a missing one.
				MobLog.getInstance().d(t);
			}
		}
		// Primitive results fall back to a default value when nothing was returned
		if (ret == null) {
			// Defaults are false for boolean, -1 for int and zero for the other primitive types;
			// reference classes and Void keep null.
			if (clazz == boolean.class) {
				ret = (T) Boolean.valueOf(false);
			} else if (clazz == int.class) {
				// Integer queries use -1 rather than 0, so a caller can tell a missing reply from
				// a genuine value only if the stored function never returns -1 itself.
				ret = (T) Integer.valueOf(-1);
			} else if (clazz == byte.class) {
				ret = (T) Byte.valueOf((byte) 0);
			} else if (clazz == char.class) {
				ret = (T) Character.valueOf((char) 0);
			} else if (clazz == short.class) {
				ret = (T) Short.valueOf((short) 0);
			} else if (clazz == long.class) {
				ret = (T) Long.valueOf(0);
			} else if (clazz == float.class) {
				ret = (T) Float.valueOf(0);
			} else if (clazz == double.class) {
				ret = (T) Double.valueOf(0);
			}
		}
		// For a primitive class ret is non-null here, so the unboxing in the primitive-returning
		// methods below cannot throw NullPointerException.
		return ret;
	}

	/**
	 * Boolean query on key "cird" with no arguments. Trace: the key is absent, invoke returns
	 * null, call returns null, and execute applies the boolean default, so the method returns
	 * false.
	 */
	@Override
    public boolean a() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				// run only forwards to call; the typed return of call is where the Boolean check
				// on the reply happens.
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("cird", args));
			}
		});
	}

    /**
     * Boolean query on "ckua"; f() sends the same key with the same empty arguments, so both reach
     * one stored function.
     */
    @Override
    public boolean b() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("ckua", args));
			}
		});
	}

    /**
     * No-argument boolean query on "cjlbr"; it returns false when unanswered or when the reply is
     * not a Boolean.
     */
    @Override
    public boolean c() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("cjlbr", args));
			}
		});
	}

    @Override
    public boolean d() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("chva", args));
			}
		});
	}

    @Override
    public boolean e() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("ccariot", args));
			}
		});
	}

    /**
     * Same key and arguments as b(), so changing the entry under "ckua" affects both methods.
     */
    @Override
    public boolean f() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("ckua", args));
			}
		});
	}

    @Override
    public boolean g() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("ciwvs", args));
			}
		});
	}

    @Override
    public boolean h() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("cicn", args));
			}
		});
	}

    @Override
    public boolean i() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("cisim", args));
			}
		});
	}

    @Override
    public boolean j() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("cssa", args));
			}
		});
	}

    /**
     * Passes the single string as a one-element array. A null srl still gives a one-element array
     * holding null, because varargs wraps a String-typed null rather than taking it as the array.
     */
    @Override
    public boolean a(final String srl) {
		return execute(boolean.class, new Invocation<Boolean>(srl) {
			Object run(Object[] args) {
				// Position 0 holds the constructor argument; this String cast can fail only if the
				// constructor call is changed.
				return call((String) args[0]);
			}
			Boolean call(String arg1) {
				return cast(invoke("cgjnsr", new Object[] {arg1}));
			}
		});
	}

    @Override
    public boolean k() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("ccrtrav", args));
			}
		});
	}

    /**
     * String query on "gvn". A missing key or a failure returns null, so callers must handle null.
     */
    @Override
    public String l() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gvn", args));
			}
		});
	}

    @Override
    public String m() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gfn", args));
			}
		});
	}

    /**
     * Sends "gan" with no arguments; ad() and bb() do the same, so all three return whatever that
     * one stored function produces.
     */
    @Override
    public String n() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gan", args));
			}
		});
	}

    /**
     * The flag is autoboxed to Boolean when stored in args and unpacked by position in run, so the
     * function under "gdi" receives a Boolean object.
     */
    @Override
    public String a(final boolean lsRst) {
		return execute(String.class, new Invocation<String>(lsRst) {
			Object run(Object[] args) {
				return call((Boolean) args[0]);
			}
			String call(Boolean arg1) {
				return cast(invoke("gdi", new Object[] {arg1}));
			}
		});
	}

    @Override
    public String o() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gni", args));
			}
		});
	}

    @Override
    public String p() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gin", args));
			}
		});
	}

    /**
     * Same key "guid" and argument shape as g(boolean) further down.
     */
    @Override
    public String b(final boolean lsRst) {
		return execute(String.class, new Invocation<String>(lsRst) {
			Object run(Object[] args) {
				return call((Boolean) args[0]);
			}
			String call(Boolean arg1) {
				return cast(invoke("guid", new Object[] {arg1}));
			}
		});
	}

    /**
     * Array reply: String[].class.cast accepts only a real String array, so an Object array
     * holding strings fails the check and gives null.
     */
    @Override
    public String[] q() {
		return execute(String[].class, new Invocation<String[]>() {
			Object run(Object[] args) {
				return call(args);
			}
			String[] call(Object[] args) {
				return cast(invoke("gig", args));
			}
		});
	}

    @Override
    public String r() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gssn", args));
			}
		});
	}

    @Override
    public String c(final boolean lsRst) {
		return execute(String.class, new Invocation<String>(lsRst) {
			Object run(Object[] args) {
				return call((Boolean) args[0]);
			}
			String call(Boolean arg1) {
				return cast(invoke("gul", new Object[] {arg1}));
			}
		});
	}

    @Override
    public String s() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gpfm", args));
			}
		});
	}

    @Override
    public String d(final boolean lsRst) {
		return execute(String.class, new Invocation<String>(lsRst) {
			Object run(Object[] args) {
				return call((Boolean) args[0]);
			}
			String call(Boolean arg1) {
				return cast(invoke("goh", new Object[] {arg1}));
			}
		});
	}

    @Override
    public String t() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gcs", args));
			}
		});
	}

    @Override
    public String e(final boolean lsRst) {
		return execute(String.class, new Invocation<String>(lsRst) {
			Object run(Object[] args) {
				return call((Boolean) args[0]);
			}
			String call(Boolean arg1) {
				return cast(invoke("grmc", new Object[] {arg1}));
			}
		});
	}

    @Override
    public String u() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gtafmgr", args));
			}
		});
	}

    @Override
    public String f(final boolean lsRst) {
		return execute(String.class, new Invocation<String>(lsRst) {
			Object run(Object[] args) {
				return call((Boolean) args[0]);
			}
			String call(Boolean arg1) {
				return cast(invoke("gwd", new Object[] {arg1}));
			}
		});
	}

    @Override
    public String v() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gphd", args));
			}
		});
	}

    @Override
    public String w() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gmfn", args));
			}
		});
	}

    @Override
    public String x() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gdbn", args));
			}
		});
	}

    @Override
    public String y() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gfbn", args));
			}
		});
	}

    @Override
    public String z() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gsdn", args));
			}
		});
	}

    @Override
    public String A() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gmcc", args));
			}
		});
	}

    @Override
    public String B() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gimn", args));
			}
		});
	}

    @Override
    public String[] C() {
		return execute(String[].class, new Invocation<String[]>() {
			Object run(Object[] args) {
				return call(args);
			}
			String[] call(Object[] args) {
				return cast(invoke("gabis", args));
			}
		});
	}

    @Override
    public String D() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gocn", args));
			}
		});
	}

    /**
     * Int query on "gsw". With the key absent the result is -1; with a stored function returning
     * Integer 1080 the result is 1080.
     */
    @Override
    public int E() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gsw", args));
			}
		});
	}

    @Override
    public int F() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gsh", args));
			}
		});
	}

    @Override
    public int G() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gahn", args));
			}
		});
	}

    @Override
    public int H() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gsrr", args));
			}
		});
	}

    @Override
    public int I() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gscb", args));
			}
		});
	}

    @Override
    public int J() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gcsb", args));
			}
		});
	}

    @Override
    public int K() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gacms", args));
			}
		});
	}

    @Override
    public int L() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gdsb", args));
			}
		});
	}

    /**
     * execute receives the raw ArrayList class, so the declared element type HashMap<String,
     * Object> is assumed at compile time and not verified at runtime.
     */
    @Override
    public ArrayList<HashMap<String, Object>> M() {
		return execute(ArrayList.class, new Invocation<ArrayList>() {
			Object run(Object[] args) {
				return call(args);
			}
			ArrayList call(Object[] args) {
				return cast(invoke("gsis", args));
			}
		});
	}

    /**
     * HashMap reply on "gcssr"; it is null when absent, since reference classes get no default.
     */
    @Override
    public HashMap<String, Object> N() {
		return execute(HashMap.class, new Invocation<HashMap>() {
			Object run(Object[] args) {
				return call(args);
			}
			HashMap call(Object[] args) {
				return cast(invoke("gcssr", args));
			}
		});
	}

    @Override
    public ArrayList<HashMap<String, Object>> O() {
		return execute(ArrayList.class, new Invocation<ArrayList>() {
			Object run(Object[] args) {
				return call(args);
			}
			ArrayList call(Object[] args) {
				return cast(invoke("ggtafs", args));
			}
		});
	}

    @Override
    public boolean P() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("ctdva", args));
			}
		});
	}

	/**
	 * Int query on "govsit"; like the other int queries, it gives -1 when unanswered.
	 */
	@Override
	public int Q() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("govsit", args));
			}
		});
	}

	@Override
	public String R() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("govsnm", args));
			}
		});
	}

	@Override
	public String S() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("golgu", args));
			}
		});
	}

	@Override
	public String T() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gocnty", args));
			}
		});
	}

	@Override
	public HashMap<String, Object> U() {
		return execute(HashMap.class, new Invocation<HashMap>() {
			Object run(Object[] args) {
				return call(args);
			}
			HashMap call(Object[] args) {
				return cast(invoke("gcuin", args));
			}
		});
	}

	@Override
	public ArrayList<ArrayList<String>> V() {
		return execute(ArrayList.class, new Invocation<ArrayList>() {
			Object run(Object[] args) {
				return call(args);
			}
			ArrayList call(Object[] args) {
				return cast(invoke("gtydvin", args));
			}
		});
	}

	/**
	 * Void dispatch: the callback goes to the stored function under "gbtrstt" and any reply is
	 * discarded. If the key is missing, nothing is called, so this method never invokes the
	 * callback.
	 */
	@Override
	public void a(final Handler.Callback callback) {
		execute(Void.class, new Invocation<Void>(callback) {
			Object run(Object[] args) {
				return call((Handler.Callback) args[0]);
			}
			Void call(Handler.Callback arg1) {
				return cast(invoke("gbtrstt", new Object[] {arg1}));
			}
		});
	}

	/**
	 * Int query on "gsnbtns", -1 when absent or when the reply is not an Integer.
	 */
	@Override
	public int W() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gsnbtns", args));
			}
		});
	}

	@Override
	public int X() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gsnbtmd", args));
			}
		});
	}

	@Override
	public String Y() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gqmkn", args));
			}
		});
	}

	/**
	 * Only the outer HashMap type is checked; the nested map and Long values are taken as
	 * declared.
	 */
	@Override
	public HashMap<String, HashMap<String, Long>> Z() {
		return execute(HashMap.class, new Invocation<HashMap>() {
			Object run(Object[] args) {
				return call(args);
			}
			HashMap call(Object[] args) {
				return cast(invoke("gszin", args));
			}
		});
	}

    @Override
    public HashMap<String, Long> aa() {
		return execute(HashMap.class, new Invocation<HashMap>() {
			Object run(Object[] args) {
				return call(args);
			}
			HashMap call(Object[] args) {
				return cast(invoke("gusa", args));
			}
		});
	}

	@Override
	public int ab() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gaul", args));
			}
		});
	}

	@Override
	public String ac() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gpuh", args));
			}
		});
	}

	@Override
	public String ad() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gan", args));
			}
		});
	}

	@Override
	public String ae() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gui", args));
			}
		});
	}

	/**
	 * Sends the same one-element Boolean argument to "guid" as b(boolean).
	 */
	@Override
	public String g(final boolean lsRst) {
		return execute(String.class, new Invocation<String>(lsRst) {
			Object run(Object[] args) {
				return call((Boolean) args[0]);
			}
			String call(Boolean arg1) {
				return cast(invoke("guid", new Object[] {arg1}));
			}
		});
	}

	@Override
	public String af() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gqas", args));
			}
		});
	}

	@Override
	public String ag() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gusid", args));
			}
		});
	}

	@Override
	public boolean ah() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("ciosg", args));
			}
		});
	}

	@Override
	public int ai() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gnsrh", args));
			}
		});
	}

	@Override
	public ArrayList<HashMap<String, String>> aj() {
		return execute(ArrayList.class, new Invocation<ArrayList>() {
			Object run(Object[] args) {
				return call(args);
			}
			ArrayList call(Object[] args) {
				return cast(invoke("gce", args));
			}
		});
	}

	@Override
	public String ak() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gccis", args));
			}
		});
	}

	@Override
	public HashMap<String, Object> al() {
		return execute(HashMap.class, new Invocation<HashMap>() {
			Object run(Object[] args) {
				return call(args);
			}
			HashMap call(Object[] args) {
				return cast(invoke("grft", args));
			}
		});
	}

	/**
	 * Declared as HashMap<String, String>, but only the HashMap class is checked at runtime.
	 */
	@Override
	public HashMap<String, String> am() {
		return execute(HashMap.class, new Invocation<HashMap>() {
			Object run(Object[] args) {
				return call(args);
			}
			HashMap call(Object[] args) {
				return cast(invoke("gmar", args));
			}
		});
	}

	@Override
	public String an() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("ghn", args));
			}
		});
	}

	@Override
	public String ao() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("garths", args));
			}
		});
	}

	@Override
	public HashMap<String, Object> ap() {
		return execute(HashMap.class, new Invocation<HashMap>() {
			Object run(Object[] args) {
				return call(args);
			}
			HashMap call(Object[] args) {
				return cast(invoke("ggxsnr", args));
			}
		});
	}

	@Override
	public String aq() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gndrs", args));
			}
		});
	}

	@Override
	public String ar() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gph", args));
			}
		});
	}

	@Override
	public String as() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gwn", args));
			}
		});
	}

	@Override
	public HashMap<String, Object> at() {
		return execute(HashMap.class, new Invocation<HashMap>() {
			Object run(Object[] args) {
				return call(args);
			}
			HashMap call(Object[] args) {
				return cast(invoke("ggxswi", args));
			}
		});
	}

	@Override
	public String au() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("grsira", args));
			}
		});
	}

	/**
	 * Calls "gil" with one argument, while a(boolean, boolean) below calls the same key with two,
	 * so the stored function receives arrays of different lengths depending on the caller.
	 */
	@Override
	public ArrayList<HashMap<String, String>> h(final boolean lsRst) {
		return execute(ArrayList.class, new Invocation<ArrayList>(lsRst) {
			Object run(Object[] args) {
				return call((Boolean) args[0]);
			}
			ArrayList call(Boolean arg1) {
				return cast(invoke("gil", new Object[] {arg1}));
			}
		});
	}

	/**
	 * includeLock goes to position 0 and lsRst to position 1; run and call must keep that order or
	 * the stored function sees the flags swapped.
	 */
	@Override
	public ArrayList<HashMap<String, String>> a(final boolean includeLock, final boolean lsRst) {
		return execute(ArrayList.class, new Invocation<ArrayList>(includeLock, lsRst) {
			Object run(Object[] args) {
				return call((Boolean) args[0], (Boolean) args[1]);
			}
			ArrayList call(Boolean arg1, Boolean arg2) {
				return cast(invoke("gil", new Object[] {arg1, arg2}));
			}
		});
	}

	@Override
	public ArrayList<HashMap<String, String>> av() {
		return execute(ArrayList.class, new Invocation<ArrayList>() {
			Object run(Object[] args) {
				return call(args);
			}
			ArrayList call(Object[] args) {
				return cast(invoke("ggtai", args));
			}
		});
	}

	@Override
	public ArrayList<HashMap<String, String>> aw() {
		return execute(ArrayList.class, new Invocation<ArrayList>() {
			Object run(Object[] args) {
				return call(args);
			}
			ArrayList call(Object[] args) {
				return cast(invoke("gracai", args));
			}
		});
	}

	/**
	 * The two ints are boxed to Integer and the flag to Boolean in a three-element array; a null
	 * or non-Location reply yields null.
	 */
	@Override
	public Location a(final int minSdk, final int notifyIn, final boolean containMockLocation) {
		return execute(Location.class, new Invocation<Location>(minSdk, notifyIn, containMockLocation) {
			Object run(Object[] args) {
				// The positional casts follow the order minSdk, notifyIn, containMockLocation; the
				// constructor received primitives, so none of these slots is null.
				return call((Integer) args[0], (Integer) args[1], (Boolean) args[2]);
			}
			Location call(Integer arg1, Integer arg2, Boolean arg3) {
				return cast(invoke("gl", new Object[] {arg1, arg2, arg3}));
			}
		});
	}

	/**
	 * One-string dispatch on "grfdv"; a null key is still passed on as a one-element array.
	 */
	@Override
	public String b(final String key) {
		return execute(String.class, new Invocation<String>(key) {
			Object run(Object[] args) {
				return call((String) args[0]);
			}
			String call(String arg1) {
				return cast(invoke("grfdv", new Object[] {arg1}));
			}
		});
	}

	@Override
	public String ax() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gdis", args));
			}
		});
	}

	@Override
	public String ay() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gaicn", args));
			}
		});
	}

	/**
	 * Boolean flag wrapped in a one-element array for "ghaic"; null when unanswered.
	 */
	@Override
	public String i(final boolean lsRst) {
		return execute(String.class, new Invocation<String>(lsRst) {
			Object run(Object[] args) {
				return call((Boolean) args[0]);
			}
			String call(Boolean arg1) {
				return cast(invoke("ghaic", new Object[] {arg1}));
			}
		});
	}

	@Override
	public String c(final String key) {
		return execute(String.class, new Invocation<String>(key) {
			Object run(Object[] args) {
				return call((String) args[0]);
			}
			String call(String arg1) {
				return cast(invoke("gsf", new Object[] {arg1}));
			}
		});
	}

	/**
	 * Raw List reply; the strings inside are not checked until the caller reads them.
	 */
	@Override
	public List<String> d(final String key) {
		return execute(List.class, new Invocation<List>(key) {
			Object run(Object[] args) {
				return call((String) args[0]);
			}
			List call(String arg1) {
				return cast(invoke("gav", new Object[] {arg1}));
			}
		});
	}

	@Override
	public String az() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("grsis", args));
			}
		});
	}

	@Override
	public HashMap<String, Object> aA() {
		return execute(HashMap.class, new Invocation<HashMap>() {
			Object run(Object[] args) {
				return call(args);
			}
			HashMap call(Object[] args) {
				return cast(invoke("ghait", args));
			}
		});
	}

	@Override
	public ArrayList<HashMap<String, Object>> aB() {
		return execute(ArrayList.class, new Invocation<ArrayList>() {
			Object run(Object[] args) {
				return call(args);
			}
			ArrayList call(Object[] args) {
				return cast(invoke("grpti", args));
			}
		});
	}

	/**
	 * Boolean query with one string argument on "camcpt"; false if the key is absent or the reply
	 * is not a Boolean.
	 */
	@Override
	public boolean e(final String srl) {
		return execute(boolean.class, new Invocation<Boolean>(srl) {
			Object run(Object[] args) {
				return call((String) args[0]);
			}
			Boolean call(String arg1) {
				return cast(invoke("camcpt", new Object[] {arg1}));
			}
		});
	}

	@Override
	public String aC() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("grsos", args));
			}
		});
	}

	@Override
	public String aD() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gcib", args));
			}
		});
	}

	/**
	 * The token is forwarded unchanged as the only element of the array sent to "gsp".
	 */
	@Override
	public String f(final String token) {
		return execute(String.class, new Invocation<String>(token) {
			Object run(Object[] args) {
				return call((String) args[0]);
			}
			String call(String arg1) {
				return cast(invoke("gsp", new Object[] {arg1}));
			}
		});
	}

	@Override
	public String aE() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gpfd", args));
			}
		});
	}

	@Override
	public String aF() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("grspos", args));
			}
		});
	}

	@Override
	public String g(final String key) {
		return execute(String.class, new Invocation<String>(key) {
			Object run(Object[] args) {
				return call((String) args[0]);
			}
			String call(String arg1) {
				return cast(invoke("gifn", new Object[] {arg1}));
			}
		});
	}

	@Override
	public int aG() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gsnch", args));
			}
		});
	}

	@Override
	public String aH() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gsps", args));
			}
		});
	}

	@Override
	public boolean aI() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("cdah", args));
			}
		});
	}

	@Override
	public String aJ() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gcrtpcnm", args));
			}
		});
	}

	@Override
	public boolean aK() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("ciafgd", args));
			}
		});
	}

	/**
	 * One-string boolean query on "chasp"; unanswered calls return false.
	 */
	@Override
	public boolean h(final String key) {
		return execute(boolean.class, new Invocation<Boolean>(key) {
			Object run(Object[] args) {
				return call((String) args[0]);
			}
			Boolean call(String arg1) {
				return cast(invoke("chasp", new Object[] {arg1}));
			}
		});
	}

    /**
     * Object.class accepts any non-null reply, so this query returns null only when nothing was
     * produced or the function failed.
     */
    @Override
    public Object aL() {
        return execute(Object.class, new Invocation<Object>() {
            Object run(Object[] args) {
                return call(args);
            }
            Object call(Object[] args) {
                return cast(invoke("gdct", args));
            }
        });
    }

    /**
     * Context reply checked with Context.class; a reply of any other type gives null.
     */
    @Override
    public Context aM() {
        return execute(Context.class, new Invocation<Context>() {
            Object run(Object[] args) {
                return call(args);
            }
            Context call(Object[] args) {
                return cast(invoke("gcx", args));
            }
        });
    }

    /**
     * flags is boxed to Integer; the function under "gabi" receives the Intent and that Integer in
     * a two-element array.
     */
    @Override
    public List<ResolveInfo> a(final Intent intent, final int flags) {
        return execute(List.class, new Invocation<List>(intent, flags) {
            Object run(Object[] args) {
                return call((Intent) args[0], (Integer) args[1]);
            }
            List call(Intent arg1, Integer arg2) {
                return cast(invoke("gabi", new Object[]{arg1, arg2}));
            }
        });
    }

    /**
     * Same argument shape as the method above, sent to "gri", with a single ResolveInfo expected
     * instead of a List.
     */
    @Override
    public ResolveInfo b(final Intent intent, final int flags) {
        return execute(ResolveInfo.class, new Invocation<ResolveInfo>(intent, flags) {
            Object run(Object[] args) {
                return call((Intent) args[0], (Integer) args[1]);
            }
            ResolveInfo call(Intent arg1, Integer arg2) {
                return cast(invoke("gri", new Object[]{arg1, arg2}));
            }
        });
    }

    /**
     * Four arguments in the order changeState, minSdk, ikey, waitTime; run unboxes them by the
     * same positions and call repacks them in that order for "gpi".
     */
    @Override
    public PackageInfo a(final boolean changeState, final int minSdk, final String ikey, final int waitTime) {
        return execute(PackageInfo.class, new Invocation<PackageInfo>(changeState, minSdk, ikey, waitTime) {
            Object run(Object[] args) {
                return call((Boolean) args[0], (Integer) args[1], (String) args[2], (Integer) args[3]);
            }
            PackageInfo call(Boolean arg1, Integer arg2, String arg3, Integer arg4) {
                return cast(invoke("gpi", new Object[]{arg1, arg2, arg3, arg4}));
            }
        });
    }

    /**
     * Void dispatch on "ndv"; b(View) below uses "gfv" with the same shape.
     */
    @Override
    public void a(final View view) {
        execute(Void.class, new Invocation<Void>(view) {
            Object run(Object[] args) {
                return call((View) args[0]);
            }
            Void call(View arg1) {
                return cast(invoke("ndv", new Object[]{arg1}));
            }
        });
    }

    @Override
    public void b(final View view) {
        execute(Void.class, new Invocation<Void>(view) {
            Object run(Object[] args) {
                return call((View) args[0]);
            }
            Void call(View arg1) {
                return cast(invoke("gfv", new Object[]{arg1}));
            }
        });
    }

    @Override
    public String aN() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gimei", args));
            }
        });
    }

    @Override
    public String aO() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gimsi", args));
            }
        });
    }

    /**
     * Both strings travel as a two-element array, key first and def second. If the dispatch fails,
     * this returns null rather than def, because execute has no default for String.
     */
    @Override
    public String a(final String key, final String def) {
        return execute(String.class, new Invocation<String>(key, def) {
            Object run(Object[] args) {
                return call((String) args[0], (String) args[1]);
            }
            String call(String arg1, String arg2) {
                return cast(invoke("cgsp", new Object[]{arg1, arg2}));
            }
        });
    }

    /**
     * Long query; with no reply the result is 0, unlike the int queries, which fall back to -1.
     */
    @Override
    public long aP() {
        // An Integer reply does not pass the Long check in call, so a stored function returning 42
        // as an int yields 0 here.
        return execute(long.class, new Invocation<Long>() {
            Object run(Object[] args) {
                return call(args);
            }
            Long call(Object[] args) {
                return cast(invoke("gmstm", args));
            }
        });
    }

    @Override
    public String aQ() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gscc", args));
            }
        });
    }

    @Override
    public String aR() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gna", args));
            }
        });
    }

    @Override
    public String aS() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gbn", args));
            }
        });
    }

    @Override
    public String aT() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gha", args));
            }
        });
    }

    @Override
    public String aU() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("ghns", args));
            }
        });
    }

    @Override
    public String aV() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gdm", args));
            }
        });
    }

    @Override
    public String aW() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gmf", args));
            }
        });
    }

    @Override
    public String aX() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gmim", args));
            }
        });
    }

    @Override
    public String aY() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("ghg", args));
            }
        });
    }

    @Override
    public String aZ() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gapd", args));
            }
        });
    }

    @Override
    public String ba() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gapn", args));
            }
        });
    }

    @Override
    public String bb() {
        return execute(String.class, new Invocation<String>() {
            Object run(Object[] args) {
                return call(args);
            }
            String call(Object[] args) {
                return cast(invoke("gan", args));
            }
        });
    }

    /**
     * HashMap reply on "gocr"; null rather than an empty map when absent.
     */
    @Override
    public HashMap<String, Object> bc() {
        return execute(HashMap.class, new Invocation<HashMap>() {
            Object run(Object[] args) {
                return call(args);
            }
            HashMap call(Object[] args) {
                return cast(invoke("gocr", args));
            }
        });
    }

    /**
     * Declares throws Throwable, but execute catches every failure, so a failure inside the stored
     * function under "unr" is passed to MobLog and not rethrown here.
     */
    @Override
    public void a(final BroadcastReceiver receiver) throws Throwable {
        execute(Void.class, new Invocation<Void>(receiver) {
            Object run(Object[] args) {
                return call((BroadcastReceiver) args[0]);
            }
            Void call(BroadcastReceiver arg1) {
                return cast(invoke("unr", new Object[]{arg1}));
            }
        });
    }

    /**
     * Same behaviour for the two-argument form on "rger": receiver at position 0, filter at
     * position 1.
     */
    @Override
    public void a(final BroadcastReceiver receiver, final IntentFilter filter) throws Throwable {
        execute(Void.class, new Invocation<Void>(receiver, filter) {
            Object run(Object[] args) {
                return call((BroadcastReceiver) args[0], (IntentFilter) args[1]);
            }
            Void call(BroadcastReceiver arg1, IntentFilter arg2) {
                return cast(invoke("rger", new Object[]{arg1, arg2}));
            }
        });
    }

    /**
     * The queue object itself is passed to the stored function under "agad"; this method neither
     * adds to the queue nor waits on it.
     */
    @Override
    public void a(final BlockingQueue<Boolean> queue) {
        execute(Void.class, new Invocation<Void>(queue) {
            Object run(Object[] args) {
                // The cast to BlockingQueue<Boolean> is unchecked; only BlockingQueue is verified
                // at runtime.
                return call((BlockingQueue<Boolean>)args[0]);
            }
            Void call(BlockingQueue<Boolean> arg1) {
                return cast(invoke("agad", new Object[]{arg1}));
            }
        });
    }

	/**
	 * "gai" is shared by three overloads with zero, two and three arguments; this one sends an
	 * empty array.
	 */
	@Override
	public ApplicationInfo bd() {
		return execute(ApplicationInfo.class, new Invocation<ApplicationInfo>() {
			Object run(Object[] args) {
				return call(args);
			}
			ApplicationInfo call(Object[] args) {
				return cast(invoke("gai", args));
			}
		});
	}

	@Override
	public ArrayList<HashMap<String, Object>> be() {
		return execute(ArrayList.class, new Invocation<ArrayList>() {
			Object run(Object[] args) {
				return call(args);
			}

			ArrayList call(Object[] args) {
				return cast(invoke("gainf", args));
			}
		});
	}

	/**
	 * Sends the package name, then the boxed flags, to "gai". The call parameter named flags
	 * shadows the outer final flags, but both hold the same value.
	 */
	@Override
	public ApplicationInfo a(final String pkgName, final int flags) {
		return execute(ApplicationInfo.class, new Invocation<ApplicationInfo>(pkgName, flags) {
			Object run(Object[] args) {
				return call((String)args[0], (Integer)args[1]);
			}
			ApplicationInfo call(String pkg, Integer flags) {
				return cast(invoke("gai", new Object[]{pkg, flags}));
			}
		});
	}

	/**
	 * Adds newMtd in front, so the same key receives a three-element array that starts with a
	 * Boolean instead of a String.
	 */
	@Override
	public ApplicationInfo a(final boolean newMtd, final String pkgName, final int flags) {
		return execute(ApplicationInfo.class, new Invocation<ApplicationInfo>(newMtd, pkgName, flags) {
			Object run(Object[] args) {
				return call((Boolean)args[0], (String)args[1],  (Integer)args[2]);
			}
			ApplicationInfo call(Boolean arg0, String pkg, Integer flags) {
				return cast(invoke("gai", new Object[]{arg0, pkg, flags}));
			}
		});
	}

	@Override
	public String bf() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}

			String call(Object[] args) {
				return cast(invoke("gassid", args));
			}
		});
	}

	@Override
	public String bg() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}

			String call(Object[] args) {
				return cast(invoke("gpei", args));
			}
		});
	}

	@Override
	public String bh() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gpki", args));
			}
		});
	}

	/**
	 * Long query on "gpti"; it returns 0 when unanswered.
	 */
	@Override
	public long bi() {
		return execute(long.class, new Invocation<Long>() {
			Object run(Object[] args) {
				return call(args);
			}
			Long call(Object[] args) {
				return cast(invoke("gpti", args));
			}
		});
	}

	/**
	 * Double query; a Float reply fails the Double check and gives 0.0.
	 */
	@Override
	public double bj() {
		return execute(double.class, new Invocation<Double>() {
			Object run(Object[] args) {
				return call(args);
			}
			Double call(Object[] args) {
				return cast(invoke("grsd", args));
			}
		});
	}

	@Override
	public int bk() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gss", args));
			}
		});
	}

	/**
	 * Boolean query on "gt"; false when absent.
	 */
	@Override
	public boolean bl() {
		return execute(boolean.class, new Invocation<Boolean>() {
			Object run(Object[] args) {
				return call(args);
			}
			Boolean call(Object[] args) {
				return cast(invoke("gt", args));
			}
		});
	}

	@Override
	public String bm() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gattii", args));
			}
		});
	}

	@Override
	public String bn() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("gcqn", args));
			}
		});
	}

	/**
	 * Int query on "gcui", -1 when the key is missing or the function fails.
	 */
	@Override
	public int bo() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gcui", args));
			}
		});
	}

	@Override
	public int bp() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gsi", args));
			}
		});
	}

	@Override
	public String bq() {
		return execute(String.class, new Invocation<String>() {
			Object run(Object[] args) {
				return call(args);
			}
			String call(Object[] args) {
				return cast(invoke("giv", args));
			}
		});
	}

	/**
	 * Int query on "gmi"; like every int query here, it falls back to -1.
	 */
	@Override
	public int br() {
		return execute(int.class, new Invocation<Integer>() {
			Object run(Object[] args) {
				return call(args);
			}
			Integer call(Object[] args) {
				return cast(invoke("gmi", args));
			}
		});
	}

}

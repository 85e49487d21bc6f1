/*
 * Holds one measurement flag per instance, chosen by an index fixed at construction, and returns
 * its current value through the FlagProvider get() method. There are 30 shared static instances,
 * indices 0 to 29, and get() switches on the index. Each branch reads FlagRegistry.flags, calls
 * get() on a static supplier and checks the result, then reads one flag object through b() and
 * casts it. Long values are returned either as Long or narrowed to int, Boolean and Double values
 * are boxed, and String values are returned unchecked. Instances hold no state but the index, so
 * one instance can be shared and called repeatedly.
 */
package app.config;

import com.google.android.gms.internal.measurement.K2_2;
import com.google.android.gms.internal.measurement.M2_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.O2_2;
import com.google.android.gms.internal.measurement.P2_2;
import com.google.android.gms.internal.measurement.V3_2;
import com.google.android.gms.internal.measurement.W3;
import com.google.android.gms.internal.measurement.X3_2;
import com.google.android.gms.internal.measurement.Z2_2;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.w3_2;

import java.util.List;

/**
 * Supplies the current value of one measurement flag, selected by index.
 */
public final class FlagValue implements FlagProvider {
  /**
   * The prefix of each shared instance's name gives the boxed type get() returns for that index:
   * long for Long, int for Integer, bool for Boolean, double for Double, string for String.
   */
  public static final FlagValue longFlag0 = new FlagValue(0);

  public static final FlagValue longFlag1 = new FlagValue(1);

  public static final FlagValue longFlag2 = new FlagValue(2);

  public static final FlagValue longFlag3 = new FlagValue(3);

  public static final FlagValue longFlag4 = new FlagValue(4);

  public static final FlagValue longFlag5 = new FlagValue(5);

  public static final FlagValue intFlag6 = new FlagValue(6);

  public static final FlagValue longFlag7 = new FlagValue(7);

  public static final FlagValue boolFlag8 = new FlagValue(8);

  public static final FlagValue stringFlag9 = new FlagValue(9);

  public static final FlagValue longFlag10 = new FlagValue(10);

  public static final FlagValue doubleFlag11 = new FlagValue(11);

  public static final FlagValue intFlag12 = new FlagValue(12);

  public static final FlagValue intFlag13 = new FlagValue(13);

  public static final FlagValue longFlag14 = new FlagValue(14);

  public static final FlagValue intFlag15 = new FlagValue(15);

  public static final FlagValue stringFlag16 = new FlagValue(16);

  public static final FlagValue stringFlag17 = new FlagValue(17);

  public static final FlagValue stringFlag18 = new FlagValue(18);

  public static final FlagValue stringFlag19 = new FlagValue(19);

  public static final FlagValue intFlag20 = new FlagValue(20);

  public static final FlagValue intFlag21 = new FlagValue(21);

  public static final FlagValue intFlag22 = new FlagValue(22);

  public static final FlagValue boolFlag23 = new FlagValue(23);

  public static final FlagValue intFlag24 = new FlagValue(24);

  public static final FlagValue boolFlag25 = new FlagValue(25);

  public static final FlagValue boolFlag26 = new FlagValue(26);

  public static final FlagValue boolFlag27 = new FlagValue(27);

  public static final FlagValue intFlag28 = new FlagValue(28);

  /**
   * Index 29 has no case of its own and is served by the default branch of get().
   */
  public static final FlagValue boolFlag29 = new FlagValue(29);

  /**
   * Selects the branch of get(); it is final, so the flag an instance reads never changes after
   * construction.
   */
  public final int index;

  /**
   * No range check is made. An index outside 0 to 28, such as -1 or 99, is still accepted and
   * reads the same flag as index 29.
   */
  public FlagValue(int index) {
    this.index = index;
  }

  /** Gets the flag value; reading the registry first makes sure it is initialized. */
  @Override
  public final Object get() {
    // Each case reads a different flag object, and some branches use a different supplier, so
    // adding a flag means adding a case here and a matching static instance above.
    switch (index) {
      case 0:
        {
          // The local is never used. Reading a non-constant static field makes the JVM initialize
          // FlagRegistry before the flag is read.
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          // The cast throws ClassCastException if the stored value is not a Long.
          Long value = (Long) M2_2.E.b();
          // getClass() on a null value throws NullPointerException, so a null flag value fails
          // here instead of being returned.
          value.getClass();
          return value;
        }
      case 1:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          Long value = (Long) M2_2.z.b();
          value.getClass();
          return value;
        }
      case 2:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          Long value = (Long) M2_2.V.b();
          value.getClass();
          return value;
        }
      case 3:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          Long value = (Long) M2_2.g0.b();
          value.getClass();
          return value;
        }
      case 4:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          Long value = (Long) M2_2.t0.b();
          value.getClass();
          return value;
        }
      case 5:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          Long value = (Long) M2_2.p0.b();
          value.getClass();
          return value;
        }
      case 6:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          // The Long is narrowed with an int cast that keeps only the low 32 bits, so 4294967297
          // (2^32 + 1) comes back as 1; callers get an Integer, not a Long. No getClass() check is
          // made here because longValue() already fails on null.
          return (int) ((Long) M2_2.o.b()).longValue();
        }
      case 7:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          Long value = (Long) M2_2.G.b();
          value.getClass();
          return value;
        }
      case 8:
        {
          // Branches 8, 10 and 11 get their supplier from u3_2 instead of K2_2, and read flags
          // from w3_2.
          List flags = FlagRegistry.flags;
          ((w3_2) u3_2.b.get()).getClass();
          Boolean value = (Boolean) w3_2.a.b();
          value.getClass();
          return value;
        }
      case 9:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          // String branches skip the null check, so a null stored value is returned to the caller
          // as null.
          return (String) M2_2.g.b();
        }
      case 10:
        {
          List flags = FlagRegistry.flags;
          ((w3_2) u3_2.b.get()).getClass();
          Long value = (Long) w3_2.b.b();
          value.getClass();
          return value;
        }
      case 11:
        {
          List flags = FlagRegistry.flags;
          ((w3_2) u3_2.b.get()).getClass();
          Double value = (Double) w3_2.c.b();
          value.getClass();
          return value;
        }
      case 12:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (int) ((Long) M2_2.u.b()).longValue();
        }
      case 13:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (int) ((Long) M2_2.d.b()).longValue();
        }
      case 14:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          Long value = (Long) M2_2.e0.b();
          value.getClass();
          return value;
        }
      case 15:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (int) ((Long) M2_2.x.b()).longValue();
        }
      case 16:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (String) M2_2.c0.b();
        }
      case 17:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (String) M2_2.a0.b();
        }
      case 18:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (String) M2_2.D.b();
        }
      case 19:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (String) M2_2.k.b();
        }
      case 20:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (int) ((Long) M2_2.r0.b()).longValue();
        }
      case 21:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (int) ((Long) M2_2.W.b()).longValue();
        }
      case 22:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (int) ((Long) M2_2.w.b()).longValue();
        }
      case 23:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          Boolean value = (Boolean) M2_2.c.b();
          value.getClass();
          return value;
        }
      case 24:
        {
          List flags = FlagRegistry.flags;
          ((M2_2) K2_2.b.get()).getClass();
          return (int) ((Long) M2_2.B.b()).longValue();
        }
      case 25:
        {
          List flags = FlagRegistry.flags;
          ((e3_2) (d3_2) c3_2.b.a.get()).getClass();
          Boolean value = (Boolean) e3_2.a.b();
          value.getClass();
          return value;
        }
      case 26:
        {
          List flags = FlagRegistry.flags;
          ((e3_2) (d3_2) c3_2.b.a.get()).getClass();
          Boolean value = (Boolean) e3_2.c.b();
          value.getClass();
          return value;
        }
      case 27:
        {
          List flags = FlagRegistry.flags;
          ((X3_2) (W3) V3_2.b.a.get()).getClass();
          Boolean value = (Boolean) X3_2.a.b();
          value.getClass();
          return value;
        }
      case 28:
        {
          List flags = FlagRegistry.flags;
          ((P2_2) (O2_2) N2_2.b.a.get()).getClass();
          // The same int narrowing applies here as in the other int branches; only the supplier
          // differs.
          return (int) ((Long) P2_2.a.b()).longValue();
        }
      // Covers index 29 and every index not listed above, so get() always returns a value or
      // throws and never falls through the switch.
      default:
        {
          List flags = FlagRegistry.flags;
          ((b3_2) (a3_2) Z2_2.b.a.get()).getClass();
          // Throws ClassCastException if the stored value is not a Boolean, and the getClass()
          // call below throws NullPointerException if it is null.
          Boolean value = (Boolean) b3_2.b.b();
          value.getClass();
          return value;
        }
    }
  }
}

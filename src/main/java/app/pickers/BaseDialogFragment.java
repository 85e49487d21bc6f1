package app.pickers;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

/**
 * Injected dialog built from its arguments (PARAM_TITLE, PARAM_MESSAGE, PARAM_POSITIVE_BUTTON_TEXT,
 * PARAM_NEGATIVE_BUTTON_TEXT, PARAM_CANCELABLE). Its answer goes to the first of the target
 * fragment, the parent fragment and the activity that implements the listener type L.
 */
public abstract class BaseDialogFragment<L> extends AppCompatDialogFragment implements HasAndroidInjector {

	@Inject
	public DispatchingAndroidInjector<Object> injector;

	@Override
	public void onAttach(final Context context) {
		// Injection runs before super.onAttach, as in the other injected fragments.
		AndroidSupportInjection.inject(this);
		super.onAttach(context);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the flag the dialog stays until a button is pressed.
		setCancelable(getArguments() != null && getArguments().getBoolean("PARAM_CANCELABLE"));
	}

	@Override
	public AndroidInjector<Object> androidInjector() {
		return injector;
	}

	/**
	 * A button is added only for the texts the arguments carry.
	 */
	protected AlertDialog.Builder createBuilder() {
		// Missing arguments act like an empty bundle, which gives a dialog with no title, message
		// or buttons.
		final Bundle args = getArguments() == null ? new Bundle() : getArguments();
		final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
				.setTitle(args.getString("PARAM_TITLE"))
				.setMessage(args.getString("PARAM_MESSAGE"));
		final String positive = args.getString("PARAM_POSITIVE_BUTTON_TEXT");
		if (positive != null) {
			// The dispatcher gets 1 for the positive button and 0 for the negative one.
			builder.setPositiveButton(positive, new DialogButtonDispatcher(this, 1));
		}
		final String negative = args.getString("PARAM_NEGATIVE_BUTTON_TEXT");
		if (negative != null) {
			builder.setNegativeButton(negative, new DialogButtonDispatcher(this, 0));
		}
		return builder;
	}

	public abstract void onPositive();

	public abstract void onNegative();

	/**
	 * Returns null when no host implements L.
	 */
	@SuppressWarnings({"unchecked", "deprecation"})
	protected L getListener() {
		final Class<?> listenerClass = listenerClass();
		// The order decides the winner: the target fragment first, then the parent fragment, then
		// the activity.
		final Object[] hosts = {getTargetFragment(), getParentFragment(), getActivity()};
		for (final Object host : hosts) {
			if (host != null && listenerClass.isInstance(host)) {
				return (L) host;
			}
		}
		return null;
	}

	/**
	 * The L that the subclass names in its extends clause.
	 */
	private Class<?> listenerClass() {
		Class<?> cls = getClass();
		// Walking up the superclasses lets a deeper subclass still find the L named by the class
		// that extends BaseDialogFragment directly.
		while (cls.getSuperclass() != BaseDialogFragment.class) {
			cls = cls.getSuperclass();
		}
		final Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
		// A generic L gives its raw class. For example, Callback<String> gives Callback. An L that
		// is itself a type variable fails the cast.
		return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
	}
}

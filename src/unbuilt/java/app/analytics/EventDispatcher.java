/*
 * Checks analytics events with EventValidator before passing them to the delegate held in config,
 * and records handlers per origin. logEvent silently drops an event when the origin, the
 * parameters or the event fail validation. registerHandler builds a handler only for the origins
 * "fiam" and "clx", each wrapping config and the given EventHandler, and stores it in listeners.
 */
package app.analytics;

import checks.Preconditions;

import app.config.InstallSourceResolver;
import app.messaging.TaggedDelegate;

import android.os.Bundle;

import updates.PrimaryFieldsUpdate;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.g0_2;

import validation.EventValidator;

import handlers.EventHandler;

import j$.util.concurrent.ConcurrentHashMap;

public final class EventDispatcher implements EventConnector {

	public static volatile EventDispatcher instance;
	public final TaggedDelegate config;

	/**
	 * Maps an origin to its handler; registerHandler refuses an origin that already has an entry.
	 */
	public final ConcurrentHashMap listeners;

	public EventDispatcher(TaggedDelegate config) {
		Preconditions.checkNotNull(config);
		this.config = config;
		this.listeners = new ConcurrentHashMap();
	}

	public final void logEvent(String origin, String name, Bundle bundle) {
		if (EventValidator.isValidOrigin(origin)
				&& EventValidator.isValidParams(bundle, name)
				&& EventValidator.isValidEvent(origin, name, bundle)) {
			// Changes the caller's bundle: for origin "clx" and event "_ae" it gains a long "_r"
			// of 1 before it is forwarded.
			if ("clx".equals(origin) && "_ae".equals(name)) {
				bundle.putLong("_r", 1L);
			}

			((g0_2) this.config.delegate)
					.c(new a0_2(
							(g0_2) this.config.delegate, origin, name, bundle,
							true));
		}
	}

	public final InstallSourceResolver registerHandler(String origin,
			EventHandler eventHandler) {
		if (EventValidator.isValidOrigin(origin)) {
			// A second registration for the same non-empty origin returns null and keeps the first
			// handler; an empty origin skips this check but then matches neither known origin and
			// also gets null.
			if (!origin.isEmpty() && this.listeners.containsKey(origin)
					&& this.listeners.get(origin) != null) {
				return null;
			}

			Object handler = null;
			if ("fiam".equals(origin)) {
				handler = new androidx.work.impl.model.c_2((TaggedDelegate) this.config, eventHandler);
			}
			else if ("clx".equals(origin)) {
				handler = new PrimaryFieldsUpdate((TaggedDelegate) this.config,
						eventHandler);
			}

			if (handler == null) {
				return null;
			}

			this.listeners.put(origin, handler);
			// A non-null result means the handler has been stored.
			return new InstallSourceResolver(20);
		}

		return null;
	}
}

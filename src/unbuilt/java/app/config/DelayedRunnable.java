package app.config;

import j$.util.Objects;

/**
 * Runnable that passes a timestamp to a {@link FlagStore}, either directly or through a
 * {@link Holder} whose pending task is cleared afterwards.
 */
public final class DelayedRunnable implements Runnable {
  /** 0: owner is a FlagStore, 1: owner is a Holder. */
  public final int kind;
  public final long timestamp;
  public final Receiver owner;

  public DelayedRunnable(FlagStore store, long timestamp) {
    this.kind = 0;
    Objects.requireNonNull(store);
    this.owner = store;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    // kind is fixed by the constructor used, so each cast below matches the type that constructor
    // stored in owner.
    switch (kind) {
      case 0:
        ((FlagStore) this.owner).handle(this.timestamp);
        return;
      // Reached only for kind 1, the Holder constructor.
      default:
        {
          Holder holder = (Holder) this.owner;
          FlagStore store = ((ServiceHost) holder.service).flagStore;
          // The store is initialized before the scheduled call reaches it.
          ServiceHost.ensureInitialized(store);
          store.handleScheduled(this.timestamp);
          // Cleared only after handling returns; if handleScheduled throws, pendingTask keeps its
          // old value.
          holder.pendingTask = null;
          return;
        }
    }
  }

  public DelayedRunnable(Holder holder, long timestamp) {
    this.kind = 1;
    // A null holder fails here rather than later inside run().
    Objects.requireNonNull(holder);
    this.owner = holder;
    this.timestamp = timestamp;
  }
}

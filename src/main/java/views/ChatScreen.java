package views;

import android.content.Context;
import android.media.MediaPlayer;

import com.cysaria.domain.model.Partner;

/**
 * The chat screen as its presenter sees it.
 */
public interface ChatScreen {

    /**
     * Null when the screen was opened without a partner.
     */
    Long getPartnerId();

    Context getApplicationContext();

    /**
     * Plays the sound of an incoming message; null while the screen is not visible.
     */
    MediaPlayer getMediaPlayer();

    void bindPartner(Partner partner);

    /**
     * The messages changed: the list is drawn again.
     */
    void notifyChatUpdated();

    /**
     * The messages or the right to send changed: the list, the input and the empty state are
     * drawn again.
     */
    void updateViewState();

    void showLoadError(Throwable e);

    void finish();
}

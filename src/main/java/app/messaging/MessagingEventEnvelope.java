/*
 * Immutable wrapper around one MessagingClientEvent, created directly or through a Builder whose
 * chained setEvent call sets the event that build wraps.
 */
package app.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_messaging.e_2;
import com.google.android.gms.internal.firebase_messaging.zzs;
import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEventEnvelope {
    public final MessagingClientEvent event;
    /**
     * Built without calling setEvent, so its event is null.
     */
    public static final MessagingEventEnvelope DEFAULT = newBuilder().build();

    public MessagingEventEnvelope(MessagingClientEvent messagingClientEvent) {
        this.event = messagingClientEvent;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Encodable.Field
    @zzs(zza = 1)
    @NonNull
    public MessagingClientEvent getEvent() {
        return this.event;
    }

    @NonNull
    public byte[] toByteArray() {
        return e_2.b(this);
    }

    public static final class Builder {
        /**
         * Starts null, and build wraps whatever is held at that moment, so envelopes built from
         * one builder share the same event.
         */
        public MessagingClientEvent event = null;

        @NonNull
        public MessagingEventEnvelope build() {
            return new MessagingEventEnvelope(this.event);
        }

        @NonNull
        public Builder setEvent(@NonNull MessagingClientEvent messagingClientEvent) {
            this.event = messagingClientEvent;
            return this;
        }
    }
}

/*
 * Casts an untyped object to android.os.OutcomeReceiver; null passes through, other non-receivers
 * throw ClassCastException.
 */
package outcome.compat;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverCast {

    /* cast outcomeReceiver */
    public static OutcomeReceiver cast(Object outcomeReceiver) {
        return (OutcomeReceiver) outcomeReceiver;
    }
}

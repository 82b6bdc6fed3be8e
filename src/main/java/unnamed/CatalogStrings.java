/*
 * Static, stateless text helpers for search matching, building server paths and checking an
 * account's user info.
 */
package unnamed;

import java.text.Normalizer;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Text rules of the catalog: matching form, server URLs and account messages.
 */
public final class CatalogStrings {
    /**
     * Lower case without accents, so "Ação" matches "acao".
     */
    public static String normalize(String text) {
        // NFD splits accented letters into a base letter plus marks, and \p{M}+ removes the marks
        // before the text is lowered.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT);
    }

    /**
     * Drops spaces and trailing slashes, so paths can be appended.
     */
    public static String cleanServerUrl(String url) {
        // Example: " srv/api// " becomes "srv/api"; slashes inside the text stay.
        return url.trim().replaceAll("/+$", "");
    }

    /**
     * Returns the message for an account that cannot be used, or null when it can.
     */
    public static String accountError(JSONObject userInfo, long nowSeconds) {
        // A missing auth field defaults to 1, so only an explicit 0 fails here, and it is checked
        // before status.
        if (userInfo.optInt("auth", 1) == 0) return "Usu\u00e1rio ou senha inv\u00e1lidos.";
        final var status = normalize(userInfo.optString("status"));
        if (status.equals("disabled")) return "Conta desativada pelo servidor.";
        if (status.equals("banned")) return "Conta bloqueada pelo servidor.";
        // exp_date is in epoch seconds; an empty or "null" one means no expiry.
        final var expires = userInfo.optLong("exp_date", 0L);
        // Example: with nowSeconds 1000, an exp_date of 999 is expired, while 0 never is.
        if (status.equals("expired") || expires > 0 && expires < nowSeconds) return "Conta expirada.";
        return null;
    }
}

package refresh;

import model.TokenResult;

/**
 * Answer of /token/refresh: the new token and its lifetime.
 */
public class TokenRefreshResult extends TokenResult {
}

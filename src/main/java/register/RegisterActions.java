package register;

/**
 * Checks a mobile with its SMS code, the first registration step.
 */
public interface RegisterActions {
    void register(String phone, String code);
}

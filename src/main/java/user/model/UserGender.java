package user.model;

/**
 * Body of a /user/info/modify call (no caller sends one yet).
 */
public class UserGender {
}

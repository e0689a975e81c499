package provider;

/**
 * One of the four providers WelvaTraManager holds (see app.welvatra.ProviderFactory); the
 * implementation keeps its value in a field.
 */
public interface AppParamsProvider {
}

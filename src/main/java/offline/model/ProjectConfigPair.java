/*
 * Pairs a ProjectConfig with its ProjectEntry so both can travel together; create is a static
 * factory that does the same as the constructor.
 */
package offline.model;

public class ProjectConfigPair {
    public ProjectConfig config;
    public ProjectEntry project;

    public ProjectConfigPair(ProjectConfig config, ProjectEntry project) {
        this.config = config;
        this.project = project;
    }

    public static ProjectConfigPair create(ProjectConfig config, ProjectEntry project) {
        return new ProjectConfigPair(config, project);
    }

    public ProjectEntry getProject() {
        return project;
    }

    public ProjectConfig getConfig() {
        return config;
    }
}

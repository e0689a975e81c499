/*
 * Declares the Retrofit endpoints that fetch the project manifest and one project's config by
 * name, sending the local flag as a query parameter.
 */
package com.u51.android.superspeed.api;

import offline.model.ProjectConfig;
import offline.model.ProjectManifest;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SuperSpeedService {

    @GET("/nodejs-super-speed-manager/api/v1/client/projects")
    ProjectManifest getSuperSpeedProjects();

    @GET("/nodejs-super-speed-manager/api/v1/client/project/{name}")
    ProjectConfig getSuperSpeedProject(@Path("name") String projectName, @Query("local") String isLocal);

}

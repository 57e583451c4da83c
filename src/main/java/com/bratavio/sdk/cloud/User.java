/*
 * User keeps the signed-in account as a static singleton and runs the sign-in flows against the
 * remote service. API-key and OAuth sign-in both lead to GetAccount, which loads the account into
 * the singleton. getProjects then stores the project list and picks the current project before
 * calling the UserCallback. Password SignIn instead goes through userSignedIn, which sets the auth
 * token and picks the current project from projects already on the returned user. signOut clears
 * the singleton and client credentials. registerCoolerUser keeps one CoolerUser record in the
 * local Sugar ORM database, keyed by token.
 */
package com.bratavio.sdk.cloud;

import android.content.Context;

import com.bratavio.sdk.cloud.callbacks.Callback;
import com.bratavio.sdk.cloud.callbacks.CoolerUserCallback;
import com.bratavio.sdk.cloud.callbacks.UserCallback;
import com.bratavio.sdk.cloud.domain.CoolerUser;
import com.orm.SugarContext;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class User {
    /**
     * Shared by all callers. It is null until a sign-in path succeeds, and null again after
     * signOut.
     */
    private static User mCurrentUser;
    /**
     * Filled by getProjects in the API-key and OAuth paths. In the password path
     * setCurrentProject() iterates it, so it must already be set on the user returned by the
     * server.
     */
    private List<Project> availableProjects;
    private String email;
    /**
     * Not part of the server data; each sign-in path attaches it after deserialization.
     */
    private Context mContext;

    private String projectName;
    private int projectId;

    private String authToken;
    private String username;

    private Project mCurrentProject;

    /**
     * Makes no sign-in request. It stores the key on the client with setBZId and then fetches the
     * account and projects through GetAccount.
     */
    public static void AuthenticateWithAPIToken(String key, Context context, UserCallback completion) {
        BluzoneClient.getInstance().setBZId(key);
        GetAccount(context, completion);
    }

    /**
     * The sign-in response body is ignored. Success only triggers GetAccount, which loads the
     * account and projects before the completion runs.
     */
    public static void AuthenticateWithOAuthToken(final String accessToken, final String providerName, final Context context, final UserCallback completion) {
        final OAuthSignInRequest body = new OAuthSignInRequest(accessToken, providerName);

        BluzoneClient.getInstance().getBluzoneService().oauthSignIn(body).enqueue(new BluzoneCallback<User>() {
            @Override
            void onSuccess(Response<User> response) {
                GetAccount(context, completion);
            }

            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }
        });
    }

    /**
     * On success it replaces the singleton with the fetched user and attaches the context. It then
     * defers the completion to getProjects, so callers hear back only after projects load.
     */
    private static void GetAccount(final Context context, final UserCallback completion) {
        BluzoneClient.getInstance().getBluzoneService().getContext().enqueue(new BluzoneCallback<User>() {
            @Override
            void onSuccess(Response<User> response) {
                mCurrentUser = response.body();
                mCurrentUser.mContext = context;
                getProjects(completion);
            }

            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }
        });
    }

    /**
     * The username is sent as SignInRequest.username. On success userSignedIn installs the
     * returned user and calls the completion.
     */
    public static void SignIn(String username, String password, final Context context, final UserCallback completion) {
        final SignInRequest body = new SignInRequest(username, password);

        BluzoneClient.getInstance().getBluzoneService().signIn(body).enqueue(new BluzoneCallback<User>() {
            @Override
            void onSuccess(Response<User> user) {
                User.userSignedIn(user.body(), context, completion);
            }

            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }
        });
    }

    /**
     * Only creates the account. mCurrentUser and client credentials are left unchanged, and the
     * completion gets true or false with the error.
     */
    public static void SignUp(String username, String email, String password, Context context, final Callback completion) {
        SignUpRequest body = new SignUpRequest(username, email, password);

        BluzoneClient.getInstance().getBluzoneService().signUp(body).enqueue(new BluzoneCallback<ResponseBody>() {
            @Override
            void onFail(Error error) {
                completion.onComplete(false, error);
            }

            @Override
            void onSuccess(Response<ResponseBody> response) {
                completion.onComplete(true, null);
            }
        });
    }

    public static User getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * On error the completion gets the error and the stored user keeps its earlier projects.
     * Otherwise the list is stored and each project whose id equals the user's projectId becomes
     * current, so with duplicates the last match wins. With no match the current project stays as
     * it was.
     */
    private static void getProjects(final UserCallback completion) {
        Project.GetProjects(new Project.ProjectListCallback() {
            @Override
            public void onComplete(List<Project> projectList, Error error) {
                if(error != null) {
                    completion.onComplete(null, error);
                    return;
                }

                mCurrentUser.availableProjects = projectList;
                for (Project project : projectList) {
                    if (project.getProjectId() == mCurrentUser.getProjectId()) {
                        mCurrentUser.setCurrentProject(project);
                    }
                }
                completion.onComplete(mCurrentUser, null);
            }
        });
    }

    /**
     * getSugarContext throws when the ORM is not yet initialised, which triggers init with this
     * context. If the first stored CoolerUser already has this token, it is returned without a
     * network call. Otherwise the token is registered remotely.
     */
    public static void registerCoolerUser(final Context context, final String token, final CoolerUserCallback callback) {
        try {
            SugarContext.getSugarContext();
        } catch (Exception e) {
            SugarContext.init(context);
        }
        List<CoolerUser> users = CoolerUser.listAll(CoolerUser.class);
        // Assumes the stored record's token is non-null, since equals is called on it.
        if (users.size() > 0 && users.get(0).getToken().equals(token)) {
            callback.onComplete(users.get(0), null);
        } else {
            BluzoneClient.getInstance().getBluzoneService().cokeRcmRegister(token).enqueue(new BluzoneCallback<CoolerUser>() {
                @Override
                void onSuccess(Response<CoolerUser> response) {
                    // users is the list read before the request. Clearing the old records before
                    // saving leaves exactly one CoolerUser in the table.
                    if(users.size() > 0) {
                        CoolerUser.deleteAll(CoolerUser.class);
                    }
                    final CoolerUser user = response.body();
                    user.save();
                    callback.onComplete(user, null);
                }

                @Override
                void onFail(Error error) {
                    callback.onComplete(null, error);
                }
            });
        }

    }

    /**
     * Scans availableProjects for the id in projectId, and the last match wins. A null list
     * throws, and with no match mCurrentProject keeps its earlier value.
     */
    private void setCurrentProject() {
        for (Project project : availableProjects) {
            if (project.getProjectId() == projectId) {
                mCurrentProject = project;
            }
        }
    }

    /**
     * The auth token is set on the client first so later requests carry it. Then the singleton is
     * replaced and the current project is chosen. A null handler is allowed and simply skipped.
     */
    static void userSignedIn(User user, Context context, UserCallback completionHandler) {
        BluzoneClient.getInstance().setAuthToken(user.getAuthToken());
        mCurrentUser = user;
        mCurrentUser.setCurrentProject();
        mCurrentUser.mContext = context;

        if(completionHandler != null)
            completionHandler.onComplete(user, null);
    }

    String getAuthToken() {
        return authToken;
    }

    public List<Project> getAvailableProjects() {
        return availableProjects;
    }

    public Context getContext() {
        return mContext;
    }

    public Project getCurrentProject() {
        return mCurrentProject;
    }

    public String getEmail() {
        return email;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getUsername() {
        return username;
    }

    void setCurrentProject(Project project) {
        mCurrentProject = project;
    }

    /**
     * The singleton is cleared before logout is enqueued, and both credentials are cleared right
     * after. The logout outcome is ignored either way.
     */
    public void signOut() {
        User.mCurrentUser = null;
        BluzoneClient.getInstance().getBluzoneService().logout().enqueue(new BluzoneCallback<ResponseBody>() {
            @Override
            void onFail(Error error) {

            }

            @Override
            void onSuccess(Response<ResponseBody> response) {

            }
        });
        BluzoneClient.getInstance().setBZId(null);
        BluzoneClient.getInstance().setAuthToken(null);
    }

    @Override
    public String toString() {
        return "User{" +
                "projectName='" + projectName + '\'' +
                ", username='" + username + '\'' +
                ", email='" + email + '\'' +
                ", projectId=" + projectId +
                '}';
    }

    /**
     * Reuses username and password from SignInRequest and adds email for the sign-up body.
     */
    static class SignUpRequest extends SignInRequest {
        String email;

        public SignUpRequest(String username, String email, String password) {
            super(username, password);

            this.email = email;
        }
    }

    static class SignInRequest {
        String username;
        String password;

        /**
         * The first argument is stored as username; SignIn and SignUpRequest pass the username
         * here.
         */
        SignInRequest(String email, String password) {
            this.username = email;
            this.password = password;
        }
    }

    /**
     * Request body for OAuth sign-in: the provider's access token and the provider name.
     */
    static class OAuthSignInRequest {
        String accessToken;
        String providerName;

        public OAuthSignInRequest(String accessToken, String providerName) {
            this.accessToken = accessToken;
            this.providerName = providerName;
        }
    }
}

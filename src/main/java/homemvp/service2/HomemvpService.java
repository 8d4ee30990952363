/*
 * Starts the network tasks of this package: each public method builds one task around its argument
 * and runs it. Tasks that extend Thread are started directly, while the Runnable ones are wrapped
 * in a new Thread first; the Runnable ones are the favorites add and remove, comment deletion,
 * user favorite add, care idea and care special, and the share report. Every task is handed this
 * service, and all except the share report post their result on the default EventBus from the
 * worker thread. The service holds no state of its own, so calls need no order.
 */
package homemvp.service2;

import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.homemvp.model.Accuse;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.UserPageQuery;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.user.model.UserInfo;

/**
 * Each call starts its own background thread and returns at once. Results come back as HomemvpMessage
 * events on the default EventBus, not as return values. Repeated calls are not merged, so each one
 * sends its own request.
 */
public class HomemvpService implements BaseService {

    private static final String TAG = "HomemvpService";

    /**
     * Always reports enabled; there is no switch to turn this service off.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    public void fetchWorksComment(CommentPage page) {

        WorksCommentFetchTask task = new WorksCommentFetchTask(this, page);

        task.start();
    }

    /**
     * Sends the same request as fetchWorksComment, but its task posts under a different what
     * value, so listeners can tell a reload from a page fetch.
     */
    public void reloadWorksComment(CommentPage page) {

        WorksCommentReloadTask task = new WorksCommentReloadTask(this, page);

        task.start();
    }

    public void fetchRecommendFollow(UserPageQuery query) {

        RecommendFollowTask task = new RecommendFollowTask(this, query);

        task.start();
    }

    public void fetchPopUser(UserPageQuery query) {

        PopUserTask task = new PopUserTask(this, query);

        task.start();
    }

    public void fetchHomePageList(WorksPage worksPage) {
        HomePageListTask task = new HomePageListTask(this, worksPage);

        task.start();
    }

    /**
     * Takes a bare id rather than a page object; the task writes it back onto the returned
     * WorksPage.
     */
    public void fetchChosenList(int chosenId) {

        ChosenListTask task = new ChosenListTask(this, chosenId);

        task.start();
    }

    public void fetchWorksDetail(int worksId) {

        WorksDetailTask task = new WorksDetailTask(this, worksId);

        task.start();
    }

    public void fetchIdeaDetail(int ideaId) {

        IdeaDetailTask task = new IdeaDetailTask(this, ideaId);

        task.start();
    }

    public void fetchTopicDetail(int topicId) {

        TopicDetailTask task = new TopicDetailTask(this, topicId);

        task.start();
    }

    public void fetchSpecialDetail(int specialId) {

        SpecialDetailTask task = new SpecialDetailTask(this, specialId);

        task.start();
    }

    public void addLike(FilterOption like) {

        AddLikeTask task = new AddLikeTask(this, like);

        task.start();
    }

    public void addComment(Comment comment) {

        AddCommentTask task = new AddCommentTask(this, comment);

        task.start();
    }

    /**
     * The Works passed in is changed in place: on success its favoriteId is set from the response.
     */
    public void addFavorite(Works works) {
        Thread thread = new Thread(new CollectionAddTask(this, works));
        thread.start();
    }

    /**
     * Expects works.favoriteId to hold the id set by an earlier addFavorite.
     */
    public void removeFavorite(Works works) {

        Thread thread = new Thread(new CollectionDeleteTask(this, works));
        thread.start();
    }

    public void deleteComment(Comment comment) {

        Thread thread = new Thread(new DeleteCommentTask(this, comment));
        thread.start();
    }

    public void addUserFavorite(UserInfo user) {

        Thread thread = new Thread(new UserFavoriteAddTask(this, user));
        thread.start();
    }

    /**
     * Sends user.favoriteId to a different delete command than removeFavorite, and its task posts
     * only on success, unlike the favorite add path.
     */
    public void removeUserFavorite(UserInfo user) {

        UserFavoriteDeleteTask task = new UserFavoriteDeleteTask(this, user);

        task.start();
    }

    public void fetchCareWorks(WorksPage worksPage) {

        CareWorksTask task = new CareWorksTask(this, worksPage);

        task.start();
    }

    public void fetchCareIdea(WorksPage worksPage) {
        Thread thread = new Thread(new CareIdeaTask(this, worksPage));
        thread.start();
    }

    public void fetchCareSpecial(WorksPage worksPage) {
        Thread thread = new Thread(new CareSpecialTask(this, worksPage));
        thread.start();
    }

    public void postAccuse(Accuse accuse) {

        PostAccuseTask task = new PostAccuseTask(this, accuse);

        task.start();
    }

    /**
     * The posted result is the response code rather than data, and it is posted whatever that code
     * is.
     */
    public void buySpecial(int specialId) {

        SpecialBuyTask task = new SpecialBuyTask(this, specialId);

        task.start();
    }

    /**
     * The share task posts no event and ignores the response.
     */
    public void reportShare(ActionLog actionLog) {
        Thread thread = new Thread(new ShareNumTask(this, actionLog));
        thread.start();
    }

}

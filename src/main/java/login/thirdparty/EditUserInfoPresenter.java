/*
 * Contract for a presenter that loads selectable tags, saves a profile with a chosen or random
 * tag, exposes the pending save data and unregisters on release.
 */
package login.thirdparty;

import com.telderex.iwuse.loginmvp.model.EditUserInforCondition;
import com.telderex.iwuse.publishmvp.model.TagItem;

import java.util.ArrayList;

public interface EditUserInfoPresenter {

    void loadAccountTags();
    void saveProfile(String name, String header, String introduction, ArrayList<TagItem> tags);
    void saveWithRandomTag(ArrayList<TagItem> tagItems);
    void release();
    EditUserInforCondition getCondition();
}

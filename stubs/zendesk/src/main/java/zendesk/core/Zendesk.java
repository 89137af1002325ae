// Stand-in for the Zendesk Support SDK (not served here): it keeps what the app hands it (identity,
// user tags, help-centre requests) in memory; no Zendesk account or network is used.
package zendesk.core;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

public enum Zendesk {
    INSTANCE;

    private Identity identity;
    private final List<String> tags = new ArrayList<>();

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }

    public List<String> getTags() {
        return tags;
    }

    public ProviderStore provider() {
        return new ProviderStore();
    }

    public class ProviderStore {
        public UserProvider userProvider() {
            return new UserProvider();
        }
    }

    public class UserProvider {
        public void addTags(List<String> newTags, ZendeskCallback<List<String>> callback) {
            tags.addAll(newTags);
            callback.onSuccess(new ArrayList<>(tags));
        }
    }
}

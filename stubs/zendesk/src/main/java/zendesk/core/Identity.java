// Stand-in for the Zendesk Support SDK (not served here): it keeps what the app hands it (identity,
// user tags, help-centre requests) in memory; no Zendesk account or network is used.
package zendesk.core;

public interface Identity {
}

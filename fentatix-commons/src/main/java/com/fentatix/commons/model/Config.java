package com.fentatix.commons.model;

import java.util.List;

/**
 * One site of public/config/app/channel-site.json: its id, name, the name of its multichannel
 * config file and its web domains.
 */
public class Config {
    public Integer defaultSiteId;
    public String name;
    public String configName;
    public List<String> domains;
}

package com.torlanix.cms;

/**
 * The CMS module's context, loaded by name at start when the module is present.
 */
public interface CmsContextInterface {
}

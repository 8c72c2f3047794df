package com.torlanix.cms

/**
 * The CMS module's context, which TorlaNixApplication loads by name at start.
 */
class CmsContext : CmsContextInterface

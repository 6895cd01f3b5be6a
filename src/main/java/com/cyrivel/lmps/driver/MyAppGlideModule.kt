/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide's default options apply.
 */
package com.cyrivel.lmps.driver

import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule : AppGlideModule()

/*
 * Wraps a Message as a list item, or a string as section header.
 */
package com.cyrivel.lmps.driver.bean

import com.chad.library.adapter.base.entity.SectionEntity

class MessageSection : SectionEntity<Message> {
    constructor(message: Message) : super(message)

    constructor(header: String) : super(true, header)
}

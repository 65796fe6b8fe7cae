package com.lorrenia.quasato.chatinterfacelib;

import com.lorrenia.zeldaplugin.provider.IService;

/**
 * The chat module's service, registered at start-up next to the recorder and capture services.
 */
public interface IChatService extends IService {
}

package com.lorrenia.recorderinterfacelib;

import com.lorrenia.zeldaplugin.provider.IService;

/**
 * The recorder module's service, registered at start-up next to the chat and capture services.
 */
public interface IRecorderService extends IService {
}

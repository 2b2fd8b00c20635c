/*
 * Starts UpdateActivity in a new task from a background thread and hands it the service's
 * updateMessage under EXTRA_UPDATE_INFO. The message is read when run executes, not when the
 * thread is built.
 */
package com.norbelix.tuan.service;

import android.content.Intent;

import com.norbelix.tuan.activity.UpdateActivity;

class UpdateLauncher extends Thread {
    final UpdateService service;

    UpdateLauncher(UpdateService updateService) {
        service = updateService;
    }

    @Override
    public void run() {
        Intent intent = new Intent(service, UpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(UpdateService.EXTRA_UPDATE_INFO, service.updateMessage);
        service.startActivity(intent);
    }
}

package app.tallelor.kit.storage.store

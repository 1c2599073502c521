package app.tallelor.kit.projectManager.features

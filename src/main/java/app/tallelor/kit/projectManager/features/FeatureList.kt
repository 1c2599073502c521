package app.tallelor.kit.projectManager.features

/**
 * A list of features available within a project instance.
 */
interface FeatureList : List<Feature>
